package androidx.constraintlayout.core.state;

/**
 * The app's own query-text helper (kept under this package name by the build): appends a name, a
 * separator and a second name, e.g. "amount,currencyCode".
 */
public final class s_2 {
    private s_2() {
    }

    public static void a(StringBuilder query, String name, char separator, String next) {
        query.append(name).append(separator).append(next);
    }
}
