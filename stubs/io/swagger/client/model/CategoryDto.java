// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one category of GET /api/categories, the collections the translation plugin knows.
package io.swagger.client.model;

public class CategoryDto {
    private String id;
    private String title;

    /** title */
    public String b() {
        return title;
    }

    /** id: the collection's Shopify id */
    public String c() {
        return id;
    }
}
