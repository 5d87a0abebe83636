/*
 * Acts as a Kotlin Function1 callback for a checkout mutation response, with behaviour chosen by
 * mode. Mode 0 handles the response on the spot: non-b_3 results and response-level errors report
 * and call onResult(false), user errors report and pass the first error message, and a clean
 * response stores the checkout on the application instance before calling onResult(true). Modes 1,
 * 2 and any other value post a CheckoutResultTask to the main looper instead. Every branch returns
 * Unit.INSTANCE.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutResponseHandler implements Function1 {
    public final int mode;
    public final CompletionCallback callback;
    public final com.shopify.buy3.b_2.w7_2 mutation;

    /**
     * Both constructors store the same three values; only the parameter order differs.
     */
    public CheckoutResponseHandler(CompletionCallback callback, com.shopify.buy3.b_2.w7_2 mutation, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.mutation = mutation;
    }

    @Override public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                n9.b_2 response = (n9.b_2) obj;
                if (!(response instanceof n9.b_2.b_3)) {
                    ErrorReporter.report(mutation, response, "Shopify", "updateLineItems", null);
                    callback.onResult(false);
                } else {
                    // Any exception in this block, including a failed cast or a null on the
                    // chained calls, is reported as TRY CATCH and turns into onResult(false).
                    try {
                        HashMap params = new HashMap();
                        if (((n9.b_2.b_3) response).a.a) {
                            // "error" TRUE marks a response-level error; user errors below set it
                            // FALSE and add a message.
                            params.put("error", Boolean.TRUE);
                            ErrorReporter.report(mutation, response, "Shopify ERROR", "updateLineItems", null);
                            callback.onResult(false, params);
                        } else {
                            if (!((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) response).a.b).w().n().isEmpty()) {
                                ErrorReporter.report(mutation, response, "Shopify USER ERROR", "updateLineItems", null);
                                params.put("error", Boolean.FALSE);
                                // Uses the first user error's n() text, or "" when the list is
                                // null, empty or the text is null.
                                params.put("message",
                                ((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) response).a.b).w() != null
                                && ((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) response).a.b).w().n() != null
                                && ((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) response).a.b).w().n().size() > 0
                                && ((com.shopify.buy3.b_2.v2_2) ((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) response).a.b).w().n().get(0)).n() != null
                                ? ((com.shopify.buy3.b_2.v2_2) ((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) response).a.b).w().n().get(0)).n()
                                : "");
                                callback.onResult(false, params);
                            } else {
                                // The checkout is set on the application before onResult(true), so
                                // the callback can read it.
                                com.shopify.buy3.b_2.n1_2 checkout = (com.shopify.buy3.b_2.n1_2) ((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) response).a.b).w().e("checkout");
                                BelritoApplication.instance.setCheckout(checkout);
                                callback.onResult(true);
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(mutation, response, "Shopify TRY CATCH", "updateLineItems", null);
                        callback.onResult(false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                n9.b_2 response = (n9.b_2) obj;
                // The callback runs later on the main thread, not inside invoke.
                Handler handler = new Handler(Looper.getMainLooper());
                // Mode 1 and the default differ only in the int given to CheckoutResultTask (1 vs
                // 2). Mode 2 uses the constructor with mutation first.
                handler.post(new CheckoutResultTask(response, callback, mutation, 1));
                return Unit.INSTANCE;
            }
            case 2: {
                n9.b_2 response = (n9.b_2) obj;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CheckoutResultTask(response, mutation, callback));
                return Unit.INSTANCE;
            }
            default: {
                n9.b_2 response = (n9.b_2) obj;
                // Covers every mode value other than 0, 1 and 2.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CheckoutResultTask(response, callback, mutation, 2));
                return Unit.INSTANCE;
            }
        }
    }

    public CheckoutResponseHandler(com.shopify.buy3.b_2.w7_2 mutation, CompletionCallback callback, int mode) {
        this.mode = mode;
        this.mutation = mutation;
        this.callback = callback;
    }
}
