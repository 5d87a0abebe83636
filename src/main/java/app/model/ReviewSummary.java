/*
 * Mutable holder; count is boxed and can be null, unlike rating.
 */
package app.model;

/**
 * A product's review summary: the average rating and the number of reviews.
 */
public class ReviewSummary {
    public float rating;
    public Long count;
}
