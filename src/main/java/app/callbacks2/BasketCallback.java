/*
 * Routes one completion-callback interface to three different receivers, chosen by the constructor
 * that built the instance and recorded in kind. In onResult, a basket activity gets its success
 * result on its own UI thread, an ActivityBoundCallback's activity gets a FlagEventTask, and a
 * repository gets a DeferredAction on the main looper. Only the basket-activity failure branch
 * works directly inside onResult, on the calling thread, without posting.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.dispatch.DispatchRunnable;
import app.graphql.CompletionCallback;
import app.graphql.ShopifyRepository;
import app.belrito.tasks.DeferredAction;
import app.model.AppPlugin;
import app.tasks.FlagEventTask;
import com.belrito.base.R;

public final class BasketCallback implements CompletionCallback {
    /**
     * Picks the onResult branch: 0 for a basket activity, 1 for an ActivityBoundCallback, and 2
     * for a repository. Any value other than 0 or 1 takes the repository branch.
     */
    public final int kind;
    /**
     * Holds the receiver that matches kind. onResult casts it by kind, so the two must stay in
     * step.
     */
    public final Object target;

    public BasketCallback(ShopifyRepository shopifyRepository) {
        this.kind = 2;
        this.target = shopifyRepository;
    }

    public BasketCallback(CommonBasketActivity commonBasketActivity) {
        this.kind = 0;
        this.target = commonBasketActivity;
    }

    public BasketCallback(ActivityBoundCallback activityBoundCallback) {
        this.kind = 1;
        this.target = activityBoundCallback;
    }

    @Override // app.graphql.CompletionCallback
    public final void onResult(boolean success, Object[] results) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                if (success) {
                    // On success the raw results pass unchanged to DispatchRunnable, and nothing
                    // else happens in this branch.
                    commonBasketActivity.runOnUiThread(new DispatchRunnable(commonBasketActivity, results));
                    return;
                }
                // On failure, cart protection is taken from the route product when one exists. The
                // protection row is hidden and the no-coverage text shown either way.
                if (AppPlugin.getRouteProduct() != null) {
                    BelritoApplication.instance.removeCartProtection(AppPlugin.getRouteProduct().getTitle());
                    // The basket and its adapter are refreshed only when a protection item was
                    // removed.
                    commonBasketActivity.refreshBasket();
                    commonBasketActivity.basketAdapter.refresh();
                }
                commonBasketActivity.protectionLayout.setVisibility(View.GONE);
                commonBasketActivity.protectionText.setText(commonBasketActivity.getResources().getString(R.string.cart_protection_no_coverage));
                return;
            case 1:
                ((ActivityBoundCallback) this.target).activity.runOnUiThread(new FlagEventTask(success, results));
                return;
            default:
                ShopifyRepository shopifyRepository = (ShopifyRepository) this.target;
                // Each call creates a new main-looper Handler, which hands the repository and the
                // outcome to DeferredAction.
                new Handler(Looper.getMainLooper()).post(new DeferredAction(shopifyRepository, success, results));
                return;
        }
    }
}
