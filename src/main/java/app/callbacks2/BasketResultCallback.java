package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

import app.graphql.CompletionCallback;

/**
 * kind 0 holds the activity and kind 1 a CartListener; flag reaches the task unchanged. Both run
 * on the UI thread, the listener through its outer activity.
 */
public final class BasketResultCallback implements CompletionCallback {
    public final int kind;
    public final boolean flag;
    public final Object target;

    public BasketResultCallback(CommonBasketActivity.CartListener cartListener, boolean z) {
        this.kind = 1;
        this.target = cartListener;
        this.flag = z;
    }

    public BasketResultCallback(CommonBasketActivity commonBasketActivity, boolean z) {
        this.kind = 0;
        this.target = commonBasketActivity;
        this.flag = z;
    }

    @Override // app.graphql.CompletionCallback
    public final void onResult(boolean success, Object[] objArr) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                boolean z = this.flag;
                commonBasketActivity.runOnUiThread(new BasketResultTask(commonBasketActivity, success, z, objArr, 0));
                return;
            default:
                CommonBasketActivity.CartListener cartListener = (CommonBasketActivity.CartListener) this.target;
                boolean z2 = this.flag;
                cartListener.outer.runOnUiThread(new CartListenerTask(cartListener, success, z2, objArr));
                return;
        }
    }
}
