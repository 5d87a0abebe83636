package com.appsflyer.internal;

/**
 * The app's own query-text helper (an R8 outline that landed under this package name, not
 * AppsFlyer code).
 */
public final class e_2 {
    private e_2() {
    }

    /** Appends first, close, separator and second in that order, e.g. "edges" after "hasNextPage},". */
    public static void a(StringBuilder sb, String first, char close, char separator, String second) {
        sb.append(first);
        sb.append(close);
        sb.append(separator);
        sb.append(second);
    }
}
