/*
 * A Runnable bound to a CheckoutWebClient that picks its job from mode. Mode 0 hides the progress
 * bar and, unless the checkout has already been sent, sends a checkout status query for the app's
 * current checkout, with the result going to a CheckoutStatusCallback. Any other mode, such as the
 * 1 that CheckoutStartTask passes as the order-success action, closes the checkout activity and
 * opens the start page.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import app.graphql.CheckoutStatusCallback;

public final class CartNavigationTask implements Runnable {
    public final int mode;
    public final CheckoutWebClient target;

    public CartNavigationTask(CheckoutWebClient target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (target.progressBar != null) {
                    target.progressBar.setVisibility(View.GONE);
                }
                // The checkoutSent flag set by CheckoutStartTask suppresses the status query once
                // an order has completed. The query is also skipped when there is no checkout or
                // it has no id.
                if (!target.checkoutSent) {
                    com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
                    if (checkout != null && checkout.getId() != null) {
                        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(app.graphql.CheckoutStatusQuery.INSTANCE);
                        n9.k_2 call = BelritoApplication.instance.getGraphClient().c(query);
                        CheckoutStatusCallback statusCallback = new CheckoutStatusCallback(target);
                        ((o9.f_2) call).e(statusCallback);
                        return;
                    }
                    return;
                }
                return;
            default:
                target.activity.finish();
                // A "from" extra tells the start page whether it was reached from review or from a
                // placed order, based on the application's reviewOrder flag.
                Class basketClass = TextUtil.getActivityClass(TextUtil.getStartPageName(), true);
                Intent intent = new Intent(target.activity, basketClass);
                if (BelritoApplication.instance.reviewOrder.booleanValue()) {
                    intent.putExtra("from", "review");
                } else {
                    intent.putExtra("from", "order");
                }
                target.activity.startActivity(intent);
                return;
        }
    }
}
