/*
 * Accumulates pairs in an ArrayMap exposed as a plain Object field, which callers fill before
 * build() copies every entry into a new Bundle.
 */
package app.util;

import android.os.Bundle;
import android.util.ArrayMap;

import java.io.Serializable;
import java.util.Map;

/**
 * Collects fragment arguments by key in values, then build() turns them into a Bundle: Strings as
 * strings, any other Serializable (a SortKey) as a serializable.
 */
public final class BundleBuilder {
    /**
     * Typed as Object, so callers must cast it to ArrayMap<String, Object> to add entries; build()
     * relies on that type.
     */
    public final Object values = new ArrayMap<String, Object>();

    private BundleBuilder() {
    }

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    @SuppressWarnings("unchecked")
    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : ((ArrayMap<String, Object>) values).entrySet()) {
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            } else {
                bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        return bundle;
    }
}
