/*
 * Runs one deferred action whose kind is fixed by the constructor's parameter type. It either
 * clears a cart listener, reports failure to a CompletionCallback, starts a checkout status query,
 * or reveals a product screen's content.
 */
package app.graphql;

import android.view.View;

import app.callbacks.CartUpdateListener;
import app.callbacks.CheckoutWebViewClient;
import com.belrito.BelritoApplication;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public final class UiTask implements Runnable {
    public final Object target;
    public final int kind;

    public UiTask(CartUpdateListener target) {
        this.target = target;
        kind = 0;
    }

    public UiTask(CompletionCallback target) {
        this.target = target;
        kind = 1;
    }

    public UiTask(CheckoutWebViewClient target) {
        this.target = target;
        kind = 2;
    }

    public UiTask(Theme1ProductDetailActivity target) {
        this.target = target;
        kind = 3;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((CartUpdateListener) target).onCartUpdated(null, null, null, null, null, 0);
                break;
            case 1:
                ((CompletionCallback) target).onResult(false, (Object[]) null);
                break;
            case 2: {
                CheckoutWebViewClient client = (CheckoutWebViewClient) target;
                com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
                // Nothing is sent unless the app holds a checkout with a non-null id. The answer
                // then goes to a CheckoutStatusCallback wrapping the client.
                if (checkout != null && checkout.getId() != null) {
                    com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(CheckoutStatusQuery.INSTANCE);
                    n9.k_2 call = BelritoApplication.instance.getGraphClient().c(query);
                    CheckoutStatusCallback statusCallback = new CheckoutStatusCallback(client);
                    ((o9.f_2) call).e(statusCallback);
                }
                break;
            }
            case 3: {
                Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) target;
                // Restores full opacity to the content and removes the loading view from layout.
                activity.contentView.setAlpha(1.0F);
                activity.loadingView.setVisibility(View.GONE);
                break;
            }
        }
    }
}
