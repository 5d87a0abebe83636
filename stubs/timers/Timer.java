// Stand-in for an SDK part relocated under the short package "timers" (an inactivity timer; reached
// through app.tasks.FlagEventTask kind 2, which restarts its five-minute timeout).
package timers;

import android.os.Handler;
import android.os.Looper;

/** A timeout that runs timeoutTask once the timer stays active for the delay FlagEventTask posts. */
public class Timer {
    /** Whether the timed activity is running. */
    public boolean active;
    /** Whether the timeout is scheduled at all. */
    public boolean enabled;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutTask;

    /** The callback that reports started/stopped to its timer. */
    public static class Callback {
        public Timer timer;
    }
}
