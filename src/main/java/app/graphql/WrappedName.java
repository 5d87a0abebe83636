/*
 * A static helper with a private constructor; it writes straight into the caller's builder and
 * returns nothing.
 */
package app.graphql;

/**
 * Query-text helper: appends a character, a name and a character, e.g. ",message}".
 */
public final class WrappedName {
    private WrappedName() {
    }

    public static void append(StringBuilder query, char first, String name, char last) {
        query.append(first).append(name).append(last);
    }
}
