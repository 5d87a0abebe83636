package androidx.constraintlayout.core.state;

/**
 * The app's own query-text helper (kept under this package name by the build): appends a name, a
 * character, a second name and a second character, e.g. "pageInfo{hasPreviousPage,".
 */
public final class j_2 {
    private j_2() {
    }

    public static void a(StringBuilder query, String name, char first, String next, char last) {
        query.append(name).append(first).append(next).append(last);
    }
}
