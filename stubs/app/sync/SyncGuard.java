// Stands in for the datatransport SynchronizationGuard (relocated here as app.sync.SyncGuard): runs a
// critical section over the event store, one at a time.
package app.sync;

public final class SyncGuard {
    /** Runs section while holding the guard and returns its result. */
    public synchronized <T> T runCriticalSection(CriticalSection<T> section) {
        // This guard holds the object's lock, while the library's guard runs the section in a
        // database transaction.
        return section.execute();
    }

    /** Work done while holding the guard. */
    public interface CriticalSection<T> {
        T execute();
    }
}
