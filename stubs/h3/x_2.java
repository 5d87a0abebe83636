// Stands in for the event-upload transport's SQLite event store (Google datatransport, obfuscated
// h3.x_2). It keeps in memory only what its callers touch: the count of dropped events, the time
// of the last metrics upload and the clean-up of old events. Nothing is sent anywhere.
package h3;

public class x_2 {
    /** The wall clock the store stamps its records with. */
    public final Clock i;

    /** Events dropped since the metrics were last reset. */
    public long droppedEvents;
    /** When the metrics were last reset (last_metrics_upload_ms). */
    public long lastMetricsUploadMs;
    /** How many clean-ups ran. */
    public int cleanUps;

    public x_2(Clock clock) {
        this.i = clock;
    }

    /** Clears the dropped-event counts and stamps the reset time (resetClientMetrics). */
    public synchronized void b() {
        droppedEvents = 0;
        lastMetricsUploadMs = i.a();
    }

    /** Removes events past their keep time (cleanUp); the stand-in keeps none, it only counts. */
    public synchronized int cleanUp() {
        cleanUps++;
        return 0;
    }

    /** A source of the current time in milliseconds. */
    public interface Clock {
        long a();
    }

    /** A function run on the store's database (Function). */
    public interface b_2<T, U> {
        U apply(T input);
    }
}
