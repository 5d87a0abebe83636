// Stand-in for an SDK part relocated under the short package "sinks" (an event sink that reports
// whether it started to a listener; reached through app.tasks.FlagEventTask kind 3).
package sinks;

/** Holds the listener FlagEventTask tells the started flag. */
public class Sink {
    /** Told true or false once the sink started or failed. */
    public interface Listener {
        void onResult(boolean started);
    }

    public Listener listener;
}
