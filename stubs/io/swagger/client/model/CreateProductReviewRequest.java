// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// the body of POST /api/integration/productReview.
package io.swagger.client.model;

import com.google.gson.Gson;

public class CreateProductReviewRequest {
    private String productId;
    private Integer rating;
    private String title;
    private String body;
    private String author;

    /** The product's numeric Shopify id. */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** 1 to 5. */
    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /** Shows the request as JSON, for error reports. */
    @Override
    public String toString() {
        // Gives JSON here, where generated models print indented field text; equals and hashCode
        // are not overridden either.
        return new Gson().toJson(this);
    }
}
