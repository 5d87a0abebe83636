// Stands in for the datatransport Uploader (relocated here as app.scheduling.Uploader): the event
// store and the client-health counter its critical sections (app.tracking.TaskDispatcher types 3
// and 4) update after a batch was sent. Nothing is uploaded; both only record.
package app.scheduling;

import app.reporting.LogEventDropped;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Uploader {
    public final EventStore eventStore = new EventStore();
    public final MetricsCounter metricsCounter = new MetricsCounter();

    /** The events waiting to be sent and those already sent. */
    public static final class EventStore {
        public final List<Object> processed = new ArrayList<>();

        /** Marks events as sent, so they are not sent again. */
        public synchronized void markProcessed(Iterable<?> events) {
            for (Object event : events) {
                processed.add(event);
            }
        }
    }

    /** Counts of events dropped, by log source and reason. */
    public static final class MetricsCounter {
        /**
         * Counts stay in memory here, while the library keeps dropped-event counts in its
         * database.
         */
        public final Map<String, Integer> dropped = new HashMap<>();

        /** Adds count dropped events of logSource for reason. */
        public synchronized void recordDroppedEvents(int count, LogEventDropped.Reason reason, String logSource) {
            String key = logSource + "/" + reason;
            Integer previous = dropped.get(key);
            dropped.put(key, (previous == null ? 0 : previous) + count);
        }
    }
}
