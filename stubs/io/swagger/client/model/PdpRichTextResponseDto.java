// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// a product page's rich text, GET /api/pdp-rich-text/{productId}.
package io.swagger.client.model;

public class PdpRichTextResponseDto {
    private String html;

    /** html */
    public String a() {
        return html;
    }
}
