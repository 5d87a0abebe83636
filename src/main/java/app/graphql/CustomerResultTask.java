/*
 * Unpacks a customer query result and either reports a failure or stores the customer in three
 * places: the caller's holder array, the application singleton and the callback argument. GraphQL
 * errors count as failure even when data is present.
 */
package app.graphql;

import com.belrito.BelritoApplication;

import org.joda.time.DateTime;

/**
 * Runs on the main thread with the answer of a customer query (customer(customerAccessToken:)):
 * the customer goes into holder[0] and becomes the app's signed-in customer, and the callback gets
 * it. A failed call, an unknown token or GraphQL errors answer false.
 */
public final class CustomerResultTask implements Runnable {
    public final n9.b_2 result;
    public final n9.b_2 previous;
    public final com.shopify.buy3.b_2.ba_2 request;
    public final StorefrontCallback callback;
    public final com.shopify.buy3.b_2.s3_2[] holder;
    public final String accessToken;
    public final DateTime requestedAt;

    public CustomerResultTask(n9.b_2 result, n9.b_2 previous, com.shopify.buy3.b_2.ba_2 request, StorefrontCallback callback,
                         com.shopify.buy3.b_2.s3_2[] holder, String accessToken, DateTime requestedAt) {
        this.result = result;
        this.previous = previous;
        this.request = request;
        this.callback = callback;
        this.holder = holder;
        this.accessToken = accessToken;
        this.requestedAt = requestedAt;
    }

    @Override
    public void run() {
        com.shopify.buy3.b_2.s3_2 customer = null;
        // All three conditions must hold before the customer is read; if any fails, customer stays
        // null and the single failure branch runs.
        if (result instanceof n9.b_2.b_3 && !((n9.b_2.b_3) result).a.a && ((n9.b_2.b_3) result).a.b != null) {
            customer = (com.shopify.buy3.b_2.s3_2) ((n9.b_2.b_3) result).a.b.e("customer");
        }
        if (customer == null) {
            // The request time is sent as the report's extra text.
            ErrorReporter.report(request, result, "Shopify", "getCustomer", String.valueOf(requestedAt));
            callback.onResult(false);
            return;
        }
        // A null or empty holder is skipped rather than treated as a failure; only index 0 is ever
        // written.
        if (holder != null && holder.length > 0) {
            holder[0] = customer;
        }
        BelritoApplication.instance.customer = customer;
        callback.onResult(true, customer);
    }
}
