// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// an image of a showcase group or item.
package io.swagger.client.model;

public class ImageDTO {
    private String src;
    private String alt;

    /** src: the image URL */
    public String e() {
        return src;
    }

    /** The image's alternative text. */
    public String getAlt() {
        return alt;
    }
}
