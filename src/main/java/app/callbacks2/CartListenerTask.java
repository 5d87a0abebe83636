/*
 * Runnable that holds the outcome of the sync made before checking out and, when run, chooses
 * between the stock check and stopping with an error.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.R;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Map;

import app.callbacks.AlertHelper;
import app.graphql.ShopifyRepository;

/**
 * Runs on the UI thread once the checkout's lines were synced before checking out: the stock of the
 * lines is checked next (its answer goes to CheckoutRunnable through CheckoutCallback), also when
 * the Storefront refused lines; any other failed sync ends the attempt with an error and the
 * checkout buttons enabled again.
 */
public final class CartListenerTask implements Runnable {

    public final CommonBasketActivity.CartListener listener;
    public final boolean success;
    public final boolean webCheckout;
    public final Object[] results;

    public CartListenerTask(CommonBasketActivity.CartListener listener, boolean success, boolean webCheckout, Object[] results) {
        this.listener = listener;
        this.success = success;
        this.webCheckout = webCheckout;
        this.results = results;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = listener.outer;
        // Lines the Storefront refused (a user error, such as too few in stock) go on to the stock
        // check too, which lists the short lines and offers to lower them.
        boolean refusedLines = results != null && results.length > 0 && results[0] instanceof Map
                && Boolean.FALSE.equals(((Map) results[0]).get("error"));
        if (success || refusedLines) {
            // Returning here leaves the progress layout and the buttons as they are, since the
            // flow goes on through CheckoutCallback.
            ShopifyRepository.checkStock(new CommonBasketActivity.CheckoutCallback(activity, webCheckout));
            return;
        }
        activity.progressLayout.setVisibility(View.GONE);
        // Both checkout buttons are enabled again so the shopper can retry after dismissing the
        // warning.
        activity.checkoutButton.setEnabled(true);
        activity.secondaryCheckoutButton.setEnabled(true);
        new AlertHelper(activity).showWarningDialog(activity.getString(R.string.ann_error_has_occured),
                activity.getString(R.string.button_title_ok), null, false);
    }
}
