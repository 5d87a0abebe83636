package com.appsflyer.internal;

import java.util.HashMap;

/**
 * The app's own helper (kept under this package name by the build): an analytics event's
 * parameters from two name/value pairs.
 */
public final class k_2 {
    private k_2() {
    }

    public static HashMap a(String name1, Object value1, String name2, Object value2) {
        HashMap params = new HashMap();
        params.put(name1, value1);
        params.put(name2, value2);
        return params;
    }
}
