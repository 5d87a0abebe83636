package androidx.constraintlayout.core.state;

/**
 * The app's own query-text helper (kept under this package name by the build): appends a
 * character, a name, a separator and a second name, e.g. "{code,field".
 */
public final class r_2 {
    private r_2() {
    }

    public static void a(StringBuilder query, char first, String name, char separator, String next) {
        query.append(first).append(name).append(separator).append(next);
    }
}
