// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// the title and description of a showcase.
package io.swagger.client.model;

public class ShowcaseTitleDTO {
    private String description;
    private String title;

    /** description */
    public String a() {
        return description;
    }

    /** title */
    public String b() {
        return title;
    }
}
