/*
 * Turns a finished checkout mutation result into one call of the completion callback. The result
 * passes three failure checks before the checkout is stored on the application singleton. The
 * mutation is kept only so it can be passed along in error reports. Every path makes exactly one
 * onResult call and then returns.
 */
package app.graphql;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs on the main thread with the answer of a checkout mutation (create, associate a customer,
 * ...): the mutation's payload is its one field. A call that failed, GraphQL errors or user errors
 * answer false ("error" true for GraphQL errors; false with the first user error's "message"); else
 * the payload's checkout becomes the app's checkout and the callback gets it. kind only tells which
 * CheckoutResponseHandler mode posted it.
 */
public final class CheckoutResultTask implements Runnable {
    public final n9.b_2 result;
    public final CompletionCallback callback;
    public final com.shopify.buy3.b_2.w7_2 mutation;
    public final int kind;

    public CheckoutResultTask(n9.b_2 result, CompletionCallback callback, com.shopify.buy3.b_2.w7_2 mutation, int kind) {
        this.result = result;
        this.callback = callback;
        this.mutation = mutation;
        this.kind = kind;
    }

    /**
     * Form for callers that track no mode; kind defaults to 0.
     */
    public CheckoutResultTask(n9.b_2 result, com.shopify.buy3.b_2.w7_2 mutation, CompletionCallback callback) {
        this(result, callback, mutation, 0);
    }

    @Override
    public void run() {
        // A failed call, or one with no data, is reported under a fixed operation name because no
        // payload name is known yet. The callback then gets false with no map.
        if (!(result instanceof n9.b_2.b_3) || ((n9.b_2.b_3) result).a.b == null) {
            ErrorReporter.report(mutation, result, "Shopify", "checkoutMutation", null);
            callback.onResult(false);
            return;
        }
        n9.g_2 response = ((n9.b_2.b_3) result).a;
        String name = "checkoutMutation";
        q9.a_2 payload = null;
        // If several data entries match, the last one in iteration order wins. name becomes its
        // key, e.g. "checkoutCustomerAssociateV2", so reports name the real mutation.
        for (Map.Entry<String, Object> field : response.b.a.entrySet()) {
            if (field.getValue() instanceof q9.a_2) {
                name = field.getKey();
                payload = (q9.a_2) field.getValue();
            }
        }
        HashMap params = new HashMap();
        // This branch also covers data with no matching field, so the user-error and checkout
        // reads below always have a payload.
        if (response.a || payload == null) {
            ErrorReporter.report(mutation, result, "Shopify ERROR", name, null);
            params.put("error", Boolean.TRUE);
            callback.onResult(false, params);
            return;
        }
        List userErrors = (List) payload.e("checkoutUserErrors");
        if (userErrors != null && !userErrors.isEmpty()) {
            ErrorReporter.report(mutation, result, "Shopify USER ERROR", name, null);
            params.put("error", Boolean.FALSE);
            // Only the first user error's message reaches the caller. A null message becomes an
            // empty string, so the map always holds a String under "message".
            String message = ((com.shopify.buy3.b_2.v2_2) userErrors.get(0)).n();
            params.put("message", message != null ? message : "");
            callback.onResult(false, params);
            return;
        }
        com.shopify.buy3.b_2.n1_2 checkout = (com.shopify.buy3.b_2.n1_2) payload.e("checkout");
        // A null checkout leaves the app's checkout unchanged, but the callback still gets true,
        // with null as its value.
        if (checkout != null) {
            BelritoApplication.instance.setCheckout(checkout);
        }
        callback.onResult(true, checkout);
    }
}
