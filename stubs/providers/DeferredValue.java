// Stands in for Firebase components' OptionalProvider (relocated as providers.DeferredValue): a value
// that is provided later, once (DispatchRunnable kind 3 provides it and tells the completer).
package providers;

import futures.ValueFuture;
import handlers.Completer;

public class DeferredValue {
    /** The provided value; Sentinel.NOT_SET until it is provided. */
    public volatile ValueFuture value = Sentinel.NOT_SET;
    /** Told when the value is provided; as in the library, one that does nothing until set. */
    public Completer completer = provided -> { };
}
