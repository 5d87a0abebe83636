package androidx.constraintlayout.core.state;

/**
 * The app's own query helper (kept under this package name by the build): asks four more fields of a
 * mailing address.
 */
public final class o_2 {
    private o_2() {
    }

    public static void a(com.shopify.buy3.b_2.k6_2 address, String first, String second, String third, String fourth) {
        address.b(first);
        address.b(second);
        address.b(third);
        address.b(fourth);
    }
}
