// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one product review of a review page.
package io.swagger.client.model;

public class ProductReview {
    private Long id;
    private String productId;
    private String author;
    private Integer rating;
    private String title;
    private String body;
    private String createdAt;
    private Long helpfulCount;
    private Long unhelpfulCount;

    public String getAuthor() {
        return author;
    }

    public Integer getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Long getId() {
        return id;
    }

    public Long getHelpfulCount() {
        return helpfulCount;
    }

    public void setHelpfulCount(Long helpfulCount) {
        this.helpfulCount = helpfulCount;
    }

    public Long getUnhelpfulCount() {
        return unhelpfulCount;
    }

    public void setUnhelpfulCount(Long unhelpfulCount) {
        this.unhelpfulCount = unhelpfulCount;
    }
}
