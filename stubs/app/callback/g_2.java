// Stands in for the event-upload transport's Uploader (Google datatransport, relocated as
// app.callback.g_2; app.scheduling.Uploader stands in for the parts app.tracking.TaskDispatcher
// uses). It records the upload attempts and reschedules it is asked for, and sends nothing.
package app.callback;

import a3.r_2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final Context a;
    /** The event store. */
    public final h3.x_2 c;
    /** Schedules later upload attempts. */
    public final Scheduler d = new Scheduler();
    /** Guards the event store. */
    public final i3.a_2 f = new i3.a_2();
    /** The client-health metrics store; the event store serves as both, as in the library. */
    public final h3.x_2 i;

    /** The (backend, attempt) pairs handed to a(). */
    public final List<Object[]> attempts = new ArrayList<>();

    public g_2(Context context, h3.x_2 store) {
        this.a = context;
        this.c = store;
        this.i = store;
    }

    /** Sends the pending events of context (logAndUpdateState); the stand-in only records it. */
    public synchronized void a(r_2 context, int attempt) {
        attempts.add(new Object[] {context, attempt});
    }

    /** Keeps the upload attempts asked for later (WorkScheduler). */
    public static final class Scheduler {
        public final List<Object[]> scheduled = new ArrayList<>();

        public synchronized void a(r_2 context, int attempt) {
            // This only records the attempt and nothing runs later, where the library's
            // WorkScheduler books a system job to retry the upload.
            scheduled.add(new Object[] {context, attempt});
        }
    }
}
