// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// a product's review summary, GET /api/integration/productReviewSummary.
package io.swagger.client.model;

public class ProductReviewSummaryDto {
    private Double averageRating;
    private long reviewCount;

    /** averageRating, null when the product has no reviews */
    public Number a() {
        return averageRating;
    }

    /** reviewCount */
    public long b() {
        // An absent count reads 0 here, where a generated Long getter gives null.
        return reviewCount;
    }
}
