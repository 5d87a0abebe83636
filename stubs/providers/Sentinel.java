// Stands in for the empty provider of Firebase components' OptionalProvider (relocated as
// providers.Sentinel): the value of a DeferredValue that has not been provided yet.
package providers;

import futures.ValueFuture;

public final class Sentinel {
    /** Placeholder value; gives null. */
    public static final ValueFuture NOT_SET = () -> null;

    private Sentinel() {
    }
}
