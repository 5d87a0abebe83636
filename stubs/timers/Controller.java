// Stand-in for an SDK part relocated under the short package "timers" (a controller that reports
// whether its work started to a listener; reached through app.tasks.FlagEventTask kind 1).
package timers;

/** Holds the listener FlagEventTask tells the started flag. */
public class Controller {
    /** Told true or false once the controller's work started or failed. */
    public interface Listener {
        void onResult(boolean started);
    }

    public Listener listener;
}
