/*
 * Builds Storefront query and mutation text with the buy3 builders, sends it through the app's
 * graph client and turns each answer into a callback call. Results that change app state, the
 * checkout and the customer, are stored on BelritoApplication before the callback runs. The
 * shipping-rate lookup keeps a static attempt count that execute raises and reset clears, so each
 * new lookup must begin with reset. Some answers reach the callback on the client's own thread,
 * others are posted to the main looper.
 */
package app.graphql;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import app.callback.CallbackDispatcher;
import app.callbacks.RealmQueries;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends the Storefront calls of the checkout and account screens and hands each answer to the
 * screen's callback: the checkout, its shipping rates (asked again until they are ready), a
 * checkout mutation's result and the signed-in customer.
 */
public final class CallbackExecutor {
    /** How often the shipping rates are asked before giving up, and how long apart. */
    private static final int MAX_RATE_ATTEMPTS = 10;
    /**
     * With 10 attempts 1000 ms apart a lookup ends after at most nine waits, about nine seconds
     * plus the time of ten requests.
     */
    private static final long RATE_RETRY_MILLIS = 1000;

    /** Shipping-rate requests sent since the last reset(). */
    private static int rateAttempts;

    private CallbackExecutor() {
    }

    /** Starts a new shipping-rate lookup: the attempt count goes back to zero. */
    public static void reset() {
        rateAttempts = 0;
    }

    /**
     * Asks the current checkout's shipping rates until the Storefront has them ready, then gives
     * the callback the list of rates; false when the call fails or they never get ready.
     */
    public static void execute(Activity activity, StorefrontCallback callback) {
        // Read again on every attempt, so a retry asks about whichever checkout the app holds at
        // that moment.
        q9.e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        // The query is node(id: checkout id) with the checkout's availableShippingRates, asking
        // ready and each rate's handle, title and price.
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(q -> {
            q.b("node");
            q.a.append("(id:");
            q9.g_2.a(q.a, checkoutId.a);
            q.a.append(')');
            q.a.append('{');
            new com.shopify.buy3.b_2.z7_2(q.a).d(checkout -> {
                checkout.b("availableShippingRates");
                checkout.a.append("{ready,shippingRates{handle,title,price{amount,currencyCode}}}");
            });
            q.a.append('}');
        });
        // Counted before sending: the first request makes it 1, and only reset lowers it again.
        rateAttempts++;
        // Its Boolean answer decides whether the rates are asked again.
        Function1 notReady = new ArticleMapper(callback, 1);
        send(query, result -> {
            // ArticleMapper tells the callback false itself when the answer cannot be read.
            boolean again = (Boolean) notReady.invoke(result);
            List rates;
            try {
                com.shopify.buy3.b_2.n1_2 checkout = (com.shopify.buy3.b_2.n1_2)
                        ((com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b).q();
                rates = (List) checkout.o().e("shippingRates");
            } catch (Exception e) {
                // An answer without a readable checkout ends the lookup here with no retry.
                return Unit.INSTANCE;
            }
            if (again) {
                // With the count at 9 another try is scheduled; at 10 the lookup is reported and
                // the callback gets false.
                if (rateAttempts < MAX_RATE_ATTEMPTS) {
                    // The retry runs execute again on the main looper, which rebuilds the query
                    // and counts one more attempt.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> execute(activity, callback), RATE_RETRY_MILLIS);
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getShippingRates", "not ready");
                    callback.onResult(false);
                }
                return Unit.INSTANCE;
            }
            // A ready answer is a success with whatever list was read, an empty one included.
            callback.onResult(true, rates);
            return Unit.INSTANCE;
        });
    }

    /**
     * Sends a checkout mutation: the callback gets true and the mutation's answer, or false (with
     * the first error's text when the Storefront sent errors, or the first user error's text when
     * it refused a discount code).
     */
    public static void enqueue(com.shopify.buy3.b_2.w7_2 mutation, StorefrontCallback callback) {
        ((o9.e_2) BelritoApplication.instance.getGraphClient().b(mutation)).d((Function1) r -> {
            n9.b_2 result = (n9.b_2) r;
            // No data, or a result that is not b_3, counts as failure; the callback is then called
            // directly, not posted like the error branches.
            if (!(result instanceof n9.b_2.b_3) || ((n9.b_2.b_3) result).a.b == null) {
                ErrorReporter.report(mutation, result, "Shopify", "checkoutMutation", null);
                callback.onResult(false);
            } else if (((n9.b_2.b_3) result).a.a) {
                ErrorReporter.report(mutation, result, "Shopify ERROR", "checkoutMutation", null);
                // ErrorTextNotifier's last argument picks the text: 0 for the first Storefront
                // error, 1 for the first checkoutUserErrors entry.
                new Handler(Looper.getMainLooper()).post(new ErrorTextNotifier(callback, result, 0));
            } else if (((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) result).a.b).r() != null && !((List)
                    ((com.shopify.buy3.b_2.v7_2) ((n9.b_2.b_3) result).a.b).r().e("checkoutUserErrors")).isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new ErrorTextNotifier(callback, result, 1));
            } else {
                // Reached with no errors and no checkoutUserErrors; the callback gets the whole
                // data object of the answer.
                callback.onResult(true, ((n9.b_2.b_3) result).a.b);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Brings the Storefront checkout in line with the basket: a new checkout with the basket's lines
     * when the app has none (checkoutCreate), else its lines replaced (checkoutLineItemsReplace).
     * The answer becomes the app's checkout; the callback gets true, or false with an "error"
     * map (CheckoutResponseHandler).
     */
    public static void updateLineItems(CompletionCallback callback) {
        // One line per basket entry: the key is the variant id and the value, a Number, the
        // quantity, so an entry with value 3 becomes a line of 3; lines follow the map's iteration
        // order.
        ArrayList<com.shopify.buy3.b_2.l2_2> lines = new ArrayList<>();
        for (Map.Entry<String, ?> line : BelritoApplication.instance.getBasketItems().entrySet()) {
            lines.add(new com.shopify.buy3.b_2.l2_2(((Number) line.getValue()).intValue(), new q9.e_2(line.getKey())));
        }
        com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
        // A checkout without an id is treated like no checkout, and a new one is created.
        if (checkout == null || checkout.getId() == null) {
            com.shopify.buy3.b_2.v1_2 input = new com.shopify.buy3.b_2.v1_2();
            input.i = new q9.f_2<>(lines, true);
            // The handler sent with this mutation gets 1 as its last argument; the replace path
            // below passes 0.
            com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), new CallbackDispatcher(input));
            ((o9.e_2) BelritoApplication.instance.getGraphClient().b(mutation)).d(new CheckoutResponseHandler(callback, mutation, 1));
            return;
        }
        q9.e_2 checkoutId = checkout.getId();
        com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), m -> {
            m.b("checkoutLineItemsReplace");
            m.a.append("(lineItems:[");
            // Commas go only before the second and later lines, so two lines give [a,b] and an
            // empty basket sends lineItems:[].
            for (int i = 0; i < lines.size(); i++) {
                if (i > 0) {
                    m.a.append(',');
                }
                lines.get(i).a(m.a);
            }
            m.a.append("],checkoutId:");
            q9.g_2.a(m.a, checkoutId.a);
            m.a.append("){");
            StringBuilder sb = m.a;
            CheckoutSelectionEnd.write(sb, CheckoutSelectionStart.open(sb, "checkout", '{'), '}', ',',
                    "userErrors");
            OpenedNamePair.append(sb, '{', "code", ',', "field");
            WrappedName.append(sb, ',', "message", '}');
            // Closes the brace opened after the arguments with "){".
            m.a.append('}');
        });
        ((o9.e_2) BelritoApplication.instance.getGraphClient().b(mutation)).d(new CheckoutResponseHandler(callback, mutation, 0));
    }

    /**
     * Reads the checkout (its light fields) again: it becomes the app's checkout and the callback
     * gets it; false when the call fails.
     */
    public static void fetchCheckout(q9.e_2 checkoutId, StorefrontCallback callback) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(new CallbackDispatcher(checkoutId));
        send(query, result -> {
            com.shopify.buy3.b_2.n1_2 checkout = null;
            // A result that is not b_3, or has no data, leaves checkout null and counts as
            // failure.
            if (result instanceof n9.b_2.b_3 && ((n9.b_2.b_3) result).a.b != null) {
                checkout = (com.shopify.buy3.b_2.n1_2) ((com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b).q();
            }
            if (checkout == null) {
                ErrorReporter.report(query, result, "Shopify", "fetchCheckout", null);
                callback.onResult(false);
            } else {
                // Stored before the callback runs, so the callback already sees it as the app's
                // checkout.
                BelritoApplication.instance.setCheckout(checkout);
                callback.onResult(true, checkout);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Reads the customer of an access token; the customer becomes the app's signed-in customer and
     * the callback gets it (CustomerResultTask, on the main thread).
     */
    public static void fetchCustomer(String accessToken, StorefrontCallback callback) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(q -> {
            q.b("customer");
            q.a.append("(customerAccessToken:");
            q9.g_2.a(q.a, accessToken);
            q.a.append("){id,email,firstName,lastName,displayName,phone,acceptsMarketing,")
                    .append("defaultAddress{id,formatted,formattedArea,company,address1,countryCodeV2,address2,city,")
                    .append("province,country,firstName,lastName,name,phone,zip}}");
        });
        // The handler also gets the token and the time the request was built.
        send(query, new CustomerResultHandler(null, query, callback, new com.shopify.buy3.b_2.s3_2[1], accessToken,
                DateTime.now()));
    }

    /** Reads the signed-in customer (with the stored access token); the callback gets it. */
    public static void execute(CompletionCallback callback) {
        // The token comes from the first stored app settings; callback::onResult lets a
        // CompletionCallback serve as the StorefrontCallback.
        fetchCustomer(RealmQueries.findFirstAppSettings(io.realm.m0_2.a0()).getAccessToken(), callback::onResult);
    }

    /**
     * Answers whether the signed-in customer is the one with this id (reading it first when the app
     * has none); the callback gets the customer.
     */
    public static void fetch(String customerId, StorefrontCallback callback) {
        com.shopify.buy3.b_2.s3_2 customer = BelritoApplication.instance.customer;
        if (customer == null) {
            // With no customer yet it is read first, and fetch then runs again with the same
            // arguments; a failed read gives false.
            execute((success, args) -> {
                if (success) {
                    fetch(customerId, callback);
                } else {
                    callback.onResult(false);
                }
            });
            return;
        }
        // Both ids pass through TextUtil.normalize before equals, so they are compared in the same
        // form.
        boolean same = TextUtil.normalize(customer.e("id")).equals(TextUtil.normalize(customerId));
        // A different customer gives false together with the customer, not a bare false.
        callback.onResult(same, customer);
    }

    /**
     * Queries go through the client's c and then e; the mutations in this class use b and d
     * instead.
     */
    private static void send(com.shopify.buy3.b_2.ba_2 query, Function1 callback) {
        ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e(callback);
    }
}
