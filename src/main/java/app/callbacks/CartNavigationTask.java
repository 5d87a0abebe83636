package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import app.graphql.CheckoutStatusCallback;

/**
 * Runs against a checkout web client. Mode 0 refreshes the checkout status; any other value leaves
 * checkout for the start page.
 */
public final class CartNavigationTask implements Runnable {
    public final int mode;
    public final CheckoutWebClient target;

    public CartNavigationTask(CheckoutWebClient checkoutWebClient, int i) {
        this.mode = i;
        this.target = checkoutWebClient;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CheckoutWebClient checkoutWebClient = this.target;
                if (checkoutWebClient.progressBar != null) {
                    checkoutWebClient.progressBar.setVisibility(View.GONE);
                }
                // Once checkoutSent is set (CheckoutStartTask does this after an order), no status
                // query is sent. Without a current checkout id, nothing is sent either.
                if (!checkoutWebClient.checkoutSent) {
                    com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
                    if (checkout != null && checkout.getId() != null) {
                        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(androidx.constraintlayout.core.state.d_2.n);
                        n9.k_2 call = BelritoApplication.instance.getGraphClient().c(query);
                        CheckoutStatusCallback statusCallback = new CheckoutStatusCallback(checkoutWebClient);
                        ((o9.f_2) call).e(statusCallback);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Finishes the checkout activity and opens the start page. The "from" extra tells
                // it whether the flow ended in a review or an order.
                CheckoutWebClient checkoutWebClient2 = this.target;
                checkoutWebClient2.activity.finish();
                Class basketClass = TextUtil.getActivityClass(TextUtil.getStartPageName(), true);
                Intent intent = new Intent(checkoutWebClient2.activity, basketClass);
                String str = "from";
                if (BelritoApplication.instance.reviewOrder.booleanValue()) {
                    intent.putExtra(str, "review");
                } else {
                    intent.putExtra(str, "order");
                }
                checkoutWebClient2.activity.startActivity(intent);
                return;
        }
    }
}
