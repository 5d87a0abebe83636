// Stands in for the event-upload transport's SynchronizationGuard (Google datatransport, obfuscated
// i3.a_2): runs a critical section while holding the event store's lock.
package i3;

public class a_2 {

    /** Runs section under this guard's lock and returns its result. */
    public synchronized <T> T h(a_3<T> section) {
        return section.execute();
    }

    /** A unit of work that must run under the lock (CriticalSection). */
    public interface a_3<T> {
        T execute();
    }
}
