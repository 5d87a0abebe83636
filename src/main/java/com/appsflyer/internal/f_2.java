package com.appsflyer.internal;

/**
 * The app's own query-text helper (kept under this package name by the build): appends a name, two
 * characters and a second name, in that order.
 */
public final class f_2 {
    private f_2() {
    }

    public static void a(StringBuilder query, String name, char first, char second, String next) {
        query.append(name).append(first).append(second).append(next);
    }
}
