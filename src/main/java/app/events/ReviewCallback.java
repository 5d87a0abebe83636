/*
 * Receives the result of a review operation for one review in a list. On success it records the
 * review's id in ReviewListAdapter's shared processedReviewIds and runs a DeferredAction on the
 * list activity's UI thread. On failure it runs a FollowUpTask there instead.
 */
package app.events;

import app.graphql.CompletionCallback;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import app.belrito.tasks.DeferredAction;

public  final class ReviewCallback implements CompletionCallback {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean shouldRefresh;
    public ReviewCallback(ReviewListAdapter adapter, ProductReview review, boolean shouldRefresh) {
        this.adapter = adapter;
        this.review = review;
        this.shouldRefresh = shouldRefresh;
    }
    @Override
    public final void onResult(boolean success, Object[] objects) {
        if (success) {
            // The id is added before the UI task is queued, so the set already holds it when
            // DeferredAction runs; the adapter's context must be a CommonReviewListActivity, or
            // the cast throws.
            ReviewListAdapter.processedReviewIds.add(review.getId());
            ((CommonReviewListActivity) adapter.context).runOnUiThread(new DeferredAction(adapter, shouldRefresh, review));
        } else {
            ((CommonReviewListActivity) adapter.context).runOnUiThread(new app.tasks.FollowUpTask(adapter));
        }
    }

}
