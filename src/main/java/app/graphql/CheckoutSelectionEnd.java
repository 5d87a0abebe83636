/*
 * One step of building the checkout selection text: it must follow CheckoutSelectionStart.open on
 * the same builder and takes the fields object that open returned.
 */
package app.graphql;

/**
 * Query-text helper: writes the checkout selection opened by CheckoutSelectionStart, closes it and
 * names the next field, e.g. "...},checkoutUserErrors".
 */
public final class CheckoutSelectionEnd {
    private CheckoutSelectionEnd() {
    }

    public static void write(StringBuilder query, CheckoutFieldsQuery fields, char close, char separator, String next) {
        fields.b(new com.shopify.buy3.b_2.r2_2(query));
        query.append(close).append(separator).append(next);
    }
}
