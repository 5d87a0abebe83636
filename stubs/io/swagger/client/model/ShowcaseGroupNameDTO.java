// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one tab name of a group showcase.
package io.swagger.client.model;

public class ShowcaseGroupNameDTO {
    private String name;

    /** name */
    public String a() {
        return name;
    }
}
