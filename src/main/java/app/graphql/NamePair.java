/*
 * Stateless text helper that adds nothing beyond its three arguments, in order.
 */
package app.graphql;

/**
 * Query-text helper: appends a name, a separator and a second name, e.g. "amount,currencyCode".
 */
public final class NamePair {
    private NamePair() {
    }

    public static void append(StringBuilder query, String name, char separator, String next) {
        query.append(name).append(separator).append(next);
    }
}
