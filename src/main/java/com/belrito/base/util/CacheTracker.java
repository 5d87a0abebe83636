/*
 * Holds one process-wide set of restored keys behind getInstance. markRestored adds under the
 * instance lock, since the set itself is not thread-safe, and a key added twice is kept once, in
 * first-added order.
 */
package com.belrito.base.util;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Remembers which startup data ("initialData", "showcase", "reviewSort") was restored from the
 * copy kept in the preferences because its request failed (CachedDataRestorer).
 */
public final class CacheTracker {
    private static final CacheTracker INSTANCE = new CacheTracker();

    private final Set<String> restored = new LinkedHashSet<>();

    private CacheTracker() {
    }

    public static CacheTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void markRestored(String key) {
        restored.add(key);
    }
}
