/*
 * Stateless text helper: the four pieces are appended in parameter order and nothing is added
 * between them, so the caller supplies every brace and comma.
 */
package app.graphql;

/**
 * Query-text helper: appends a name, a character, a second name and a second character, e.g.
 * "pageInfo{hasPreviousPage,".
 */
public final class MarkedNamePair {
    private MarkedNamePair() {
    }

    public static void append(StringBuilder query, String name, char first, String next, char last) {
        query.append(name).append(first).append(next).append(last);
    }
}
