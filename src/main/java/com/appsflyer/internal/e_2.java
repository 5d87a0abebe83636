package com.appsflyer.internal;

import app.graphql.CheckoutFieldsQuery;

/**
 * The app's own query-text helper (kept under this package name by the build): writes the checkout
 * selection opened by androidx.constraintlayout.core.state.k_2, closes it and names the next
 * field, e.g. "...},checkoutUserErrors".
 */
public final class e_2 {
    private e_2() {
    }

    public static void a(StringBuilder query, CheckoutFieldsQuery fields, char close, char separator, String next) {
        fields.b(new com.shopify.buy3.b_2.r2_2(query));
        query.append(close).append(separator).append(next);
    }
}
