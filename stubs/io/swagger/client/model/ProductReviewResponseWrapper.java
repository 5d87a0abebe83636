// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one page of a product's reviews, GET /api/integration/productReviewPaginated.
package io.swagger.client.model;

import java.util.List;

public class ProductReviewResponseWrapper {
    private List<ProductReview> reviews;

    /** reviews */
    public List<ProductReview> b() {
        return reviews;
    }
}
