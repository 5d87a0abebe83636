/*
 * Forwards a completion result, plus a boolean captured at construction, to a task on a basket
 * activity's UI thread. The target is either the activity itself or a CartListener's outer
 * activity. kind records which constructor ran and selects the task type.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

import app.graphql.CompletionCallback;

public final class BasketResultCallback implements CompletionCallback {
    public final int kind;
    /**
     * Passed on to the task untouched. It holds the reprice argument for an activity and the
     * webCheckout argument for a cart listener.
     */
    public final boolean flag;
    public final Object target;

    public BasketResultCallback(CommonBasketActivity.CartListener cartListener, boolean webCheckout) {
        this.kind = 1;
        this.target = cartListener;
        this.flag = webCheckout;
    }

    public BasketResultCallback(CommonBasketActivity activity, boolean reprice) {
        this.kind = 0;
        this.target = activity;
        this.flag = reprice;
    }

    @Override // app.graphql.CompletionCallback
    public final void onResult(boolean success, Object[] results) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                activity.runOnUiThread(new BasketResultTask(activity, success, this.flag, results, 0));
                return;
            default:
                CommonBasketActivity.CartListener cartListener = (CommonBasketActivity.CartListener) this.target;
                // Runs on the UI thread of the listener's outer activity; the listener itself
                // supplies no thread.
                cartListener.outer.runOnUiThread(new CartListenerTask(cartListener, success, this.flag, results));
                return;
        }
    }
}
