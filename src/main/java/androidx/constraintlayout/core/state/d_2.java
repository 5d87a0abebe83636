package androidx.constraintlayout.core.state;

import com.belrito.BelritoApplication;

/**
 * The app's own query definition (kept under this package name by the build): the status of the
 * app's current checkout, whether it was completed and by which order.
 */
public final class d_2 implements com.shopify.buy3.b_2.ca_2 {
    public static final d_2 n = new d_2();

    private d_2() {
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
