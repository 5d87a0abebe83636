package androidx.constraintlayout.core.state;

/**
 * The app's own query helper (kept under this package name by the build): asks four fields of a
 * customer.
 */
public final class m_2 {
    private m_2() {
    }

    public static void a(com.shopify.buy3.b_2.i4_2 customer, String first, String second, String third, String fourth) {
        customer.b(first);
        customer.b(second);
        customer.b(third);
        customer.b(fourth);
    }
}
