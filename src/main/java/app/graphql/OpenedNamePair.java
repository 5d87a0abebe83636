/*
 * Stateless text helper that appends its four arguments in order and adds no punctuation of its
 * own.
 */
package app.graphql;

/**
 * Query-text helper: appends a character, a name, a separator and a second name, e.g.
 * "{code,field".
 */
public final class OpenedNamePair {
    private OpenedNamePair() {
    }

    public static void append(StringBuilder query, char first, String name, char separator, String next) {
        query.append(first).append(name).append(separator).append(next);
    }
}
