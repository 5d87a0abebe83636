/*
 * First half of a pair of helpers: the returned object is passed to CheckoutSelectionEnd.write
 * with the same builder, which closes what this opens.
 */
package app.graphql;

/**
 * Query-text helper: opens a field's selection, e.g. "checkout{", and gives the full checkout
 * selection that goes inside it (written by CheckoutSelectionEnd).
 */
public final class CheckoutSelectionStart {
    private CheckoutSelectionStart() {
    }

    public static CheckoutFieldsQuery open(StringBuilder query, String name, char open) {
        query.append(name).append(open);
        return new CheckoutFieldsQuery();
    }
}
