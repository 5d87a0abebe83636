/*
 * Captures one basket line change. When the request completes, it posts those details and the
 * outcome to a BasketUpdateTask on the activity's UI thread.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

import app.graphql.CompletionCallback;

public final class BasketUpdateCallback implements CompletionCallback {
    public final CommonBasketActivity activity;
    public final boolean removed;
    public final String previousQuantity;
    public final String variantId;

    public BasketUpdateCallback(CommonBasketActivity activity, String variantId, boolean removed, String previousQuantity) {
        this.activity = activity;
        this.variantId = variantId;
        this.removed = removed;
        this.previousQuantity = previousQuantity;
    }

    @Override // app.graphql.CompletionCallback
    public final void onResult(boolean success, Object[] results) {
        // The last argument is 0, while CallbackAdapter builds the same task with 1, so the task
        // can tell the two paths apart.
        activity.runOnUiThread(new BasketUpdateTask(activity, success, variantId, removed, previousQuantity, results, 0));
    }
}
