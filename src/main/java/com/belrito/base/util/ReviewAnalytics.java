/*
 * Only the eager singleton and its accessor live here; the private constructor keeps the instance
 * unique.
 */
package com.belrito.base.util;

/**
 * Analytics of product reviews; a written review is logged as "review_create" through
 * analytics.EventLogger (CreateReviewCallback).
 */
public final class ReviewAnalytics {
    private static final ReviewAnalytics INSTANCE = new ReviewAnalytics();

    private ReviewAnalytics() {
    }

    public static ReviewAnalytics getInstance() {
        return INSTANCE;
    }
}
