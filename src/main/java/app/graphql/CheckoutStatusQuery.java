/*
 * Builds a node(id:) query for the app's current checkout and asks only for completedAt and the
 * order's id and name. INSTANCE is a stateless singleton, so the id always comes from whatever
 * checkout is set when k runs.
 */
package app.graphql;

import com.belrito.BelritoApplication;

/**
 * Query definition: the status of the app's current checkout, whether it was completed and by which
 * order.
 */
public final class CheckoutStatusQuery implements com.shopify.buy3.b_2.ca_2 {
    public static final CheckoutStatusQuery INSTANCE = new CheckoutStatusQuery();

    private CheckoutStatusQuery() {
    }

    @Override
    public void k(com.shopify.buy3.b_2.ba_2 query) {
        q9.e_2 id = BelritoApplication.instance.checkout.getId();
        query.b("node");
        query.a.append("(id:");
        q9.g_2.a(query.a, id.a);
        query.a.append(')');
        query.a.append('{');
        new com.shopify.buy3.b_2.z7_2(query.a).d(checkout -> {
            checkout.b("completedAt");
            checkout.b("order");
            checkout.a.append("{id,name}");
        });
        query.a.append('}');
    }
}
