/*
 * Builds the raw HashMap that EventLogger.logEvent accepts, holding the two given pairs.
 */
package analytics;

import java.util.HashMap;

/**
 * An analytics event's parameters from two name/value pairs.
 */
public final class EventParams {
    private EventParams() {
    }

    public static HashMap of(String name1, Object value1, String name2, Object value2) {
        HashMap params = new HashMap();
        // When name2 equals name1, value2 replaces value1 and the map holds one entry.
        params.put(name1, value1);
        params.put(name2, value2);
        return params;
    }
}
