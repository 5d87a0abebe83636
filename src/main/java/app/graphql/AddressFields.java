/*
 * Calls b on the address once per name, first to fourth, so the names are written in argument
 * order.
 */
package app.graphql;

/**
 * Query helper: asks four fields of a mailing address.
 */
public final class AddressFields {
    private AddressFields() {
    }

    public static void ask(com.shopify.buy3.b_2.k6_2 address, String first, String second, String third, String fourth) {
        address.b(first);
        address.b(second);
        address.b(third);
        address.b(fourth);
    }
}
