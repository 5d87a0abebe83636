/*
 * Runnable posted after a basket sync that shows the result, redraws the basket list and, when
 * asked, starts a new price quote.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Runs on the UI thread once the Storefront checkout's lines were synced with the basket
 * (refreshBasket): the basket is shown again (BasketResultRunnable) and, when reprice is set and
 * the sync worked, the new cart value goes on to the route protection quote.
 */
public final class BasketResultTask implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean reprice;
    public final Object[] results;
    public final int mode;

    public BasketResultTask(CommonBasketActivity activity, boolean success, boolean reprice, Object[] results, int mode) {
        this.activity = activity;
        this.success = success;
        this.reprice = reprice;
        this.results = results;
        this.mode = mode;
    }

    @Override
    public void run() {
        // BasketResultRunnable is run inline, not posted, so its work is done before the adapter
        // refresh that follows.
        new BasketResultRunnable(activity, success, results).run();
        activity.basketAdapter.refresh();
        // A failed sync never reprices, so no quote is requested for a cart that may not match the
        // checkout.
        if (success && reprice) {
            activity.onBasketResponse(activity.getCartValue(), true);
        }
    }
}
