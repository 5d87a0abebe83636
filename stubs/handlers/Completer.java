// Stands in for Firebase components' Deferred.DeferredHandler (relocated as handlers.Completer): told
// once a deferred value has been provided.
package handlers;

import futures.ValueFuture;

/** Waits for a deferred value. */
public interface Completer {
    /** The deferred value is now available. */
    void handle(ValueFuture value);
}
