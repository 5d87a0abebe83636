/*
 * One check that decides whether partial data beside errors is read; it never looks at the error
 * list itself.
 */
package app.graphql;

/**
 * Decides whether a graph response that carries errors can still be used.
 */
public final class ResponseErrors {
    private ResponseErrors() {
    }

    /**
     * True when the call came back (a success result) with data beside its errors, so the caller
     * reads what is there; false for a failed call or a response without data.
     */
    public static boolean isIgnorable(n9.b_2 result) {
        return result instanceof n9.b_2.b_3 && ((n9.b_2.b_3) result).a.b != null;
    }
}
