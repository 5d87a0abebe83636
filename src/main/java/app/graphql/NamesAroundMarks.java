/*
 * Stateless text helper, e.g. "price", '{', '}', "title" gives "price{}title"; the caller passes
 * all punctuation.
 */
package app.graphql;

/**
 * Query-text helper: appends a name, two characters and a second name, in that order.
 */
public final class NamesAroundMarks {
    private NamesAroundMarks() {
    }

    public static void append(StringBuilder query, String name, char first, char second, String next) {
        query.append(name).append(first).append(second).append(next);
    }
}
