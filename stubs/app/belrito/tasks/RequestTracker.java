// Stands in for the Firebase Cloud Messaging request deduplicator (RequestDeduplicator, relocated
// here as app.belrito.tasks.RequestTracker): the token requests still running, by key, so a second
// caller waits for the same request; app.tracking.TaskDispatcher type 17 drops a key once its
// request finished.
package app.belrito.tasks;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * pendingRequests is public here, where FCM keeps its map private.
 */
public final class RequestTracker {
    /** Running requests by key; guarded by this tracker. */
    public final Map<String, Task<?>> pendingRequests = new HashMap<>();
}
