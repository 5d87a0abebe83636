package com.appsflyer.internal;

import java.util.HashMap;

/**
 * The app's own map helper (an R8 outline that landed under this package name, not AppsFlyer
 * code).
 */
public final class k_2 {
    private k_2() {
    }

    /** A new map holding the two pairs, e.g. entity=product, id=42. */
    public static HashMap<String, String> a(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
