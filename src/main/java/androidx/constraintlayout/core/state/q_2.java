package androidx.constraintlayout.core.state;

/**
 * The app's own query-text helper (kept under this package name by the build): appends a
 * character, a name and a character, e.g. ",message}".
 */
public final class q_2 {
    private q_2() {
    }

    public static void a(StringBuilder query, char first, String name, char last) {
        query.append(first).append(name).append(last);
    }
}
