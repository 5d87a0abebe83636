/*
 * Handles the result of the checkout status query on whatever thread delivers it, and moves to the
 * main looper only for the screen update. The client is kept as an Object so that both web client
 * types share one field. An instanceof check chooses which method to call. Failed or empty results
 * are reported and nothing else happens.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.CheckoutWebClient;
import app.callbacks.CheckoutWebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answer of the checkout status poll (CheckoutStatusQuery.INSTANCE): once the web checkout has
 * completed the checkout, the checkout screen's web client is told on the main thread (refreshCart,
 * or notifyCartUpdated for a CheckoutWebClient).
 */
public final class CheckoutStatusCallback implements Function1 {
    public final Object client;

    public CheckoutStatusCallback(CheckoutWebViewClient client) {
        this.client = client;
    }

    public CheckoutStatusCallback(CheckoutWebClient client) {
        this.client = client;
    }

    @Override
    public Object invoke(Object result) {
        n9.b_2 response = (n9.b_2) result;
        if (!(response instanceof n9.b_2.b_3) || ((n9.b_2.b_3) response).a.b == null) {
            ErrorReporter.report(client, response, "Shopify", "getCheckoutStatus", null);
            return Unit.INSTANCE;
        }
        q9.a_2 checkout = (q9.a_2) ((com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) response).a.b).q();
        // A missing node, or a checkout that is not yet completed, triggers no call at all. The
        // screen is touched only once completedAt is present.
        if (checkout != null && checkout.e("completedAt") != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (client instanceof CheckoutWebViewClient) {
                    ((CheckoutWebViewClient) client).refreshCart();
                } else {
                    ((CheckoutWebClient) client).notifyCartUpdated();
                }
            });
        }
        return Unit.INSTANCE;
    }
}
