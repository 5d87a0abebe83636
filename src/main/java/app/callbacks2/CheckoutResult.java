/*
 * Completion callback that moves the associate call's answer onto the UI thread of the screen that
 * callback belongs to.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

import app.graphql.CompletionCallback;

/**
 * Answer of the checkoutCustomerAssociateV2 call made before a signed-in customer's checkout opens:
 * CheckoutRunnable (mode 1) opens the checkout or shows the error on the UI thread.
 */
public final class CheckoutResult implements CompletionCallback {

    public final CommonBasketActivity.CheckoutCallback callback;
    public final boolean webCheckout;

    public CheckoutResult(CommonBasketActivity.CheckoutCallback callback, boolean webCheckout) {
        this.callback = callback;
        this.webCheckout = webCheckout;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // The answer is posted rather than handled here, so CheckoutRunnable touches views on the
        // UI thread; webCheckout is passed on unchanged.
        callback.host.runOnUiThread(new CheckoutRunnable(callback, success, webCheckout, results));
    }
}
