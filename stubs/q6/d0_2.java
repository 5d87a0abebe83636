// Stands in for Firebase Messaging's TopicsSubscriber (obfuscated q6.d0_2): topic subscriptions
// waiting to be synced. No server is contacted; a sync only records that it was asked for.
package q6;

import java.util.ArrayDeque;

public class d0_2 {
    /** The store of pending topic operations. */
    public final Store h = new Store();
    /** Whether a sync is under way. */
    public boolean g;
    /** Delays, in seconds, of the syncs asked for. */
    public final java.util.List<Long> syncs = new java.util.ArrayList<>();

    /** Starts a sync after delaySeconds (syncWithDelaySecond). */
    public synchronized void g(long delaySeconds) {
        g = true;
        syncs.add(delaySeconds);
    }

    /** The pending topic operations (TopicsStore). */
    public static final class Store {
        public final ArrayDeque<String> operations = new ArrayDeque<>();

        /** The next pending operation, or null (getNextTopicOperation). */
        public synchronized String a() {
            return operations.peek();
        }
    }
}
