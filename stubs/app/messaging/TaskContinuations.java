// Stands in for the Firebase Cloud Messaging broadcast processor's continuation (relocated here as
// app.messaging.TaskContinuations): after the intent was delivered by binding to the messaging
// service, the start is reported as "fell back to bind".
package app.messaging;

import com.google.android.gms.tasks.Continuation;

public final class TaskContinuations {
    /** Result code of a start that failed with IllegalStateException and was delivered by binding. */
    public static final int FALLBACK_TO_BIND = 403;

    /** Whatever the bind task gave, the result is FALLBACK_TO_BIND. */
    public static final Continuation<Void, Integer> fallback = task -> FALLBACK_TO_BIND;

    private TaskContinuations() {
    }
}
