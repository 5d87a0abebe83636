/*
 * Adds four field names to a customer selection in argument order; the caller chooses which four.
 */
package app.graphql;

/**
 * Query helper: asks four fields of a customer.
 */
public final class CustomerFields {
    private CustomerFields() {
    }

    public static void ask(com.shopify.buy3.b_2.i4_2 customer, String first, String second, String third, String fourth) {
        customer.b(first);
        customer.b(second);
        customer.b(third);
        customer.b(fourth);
    }
}
