// Stands in for Firebase components' LazySet (relocated as providers.ValueCollector): the values of
// several providers, read on first use. DispatchRunnable kind 4 adds one provider's value.
package providers;

import futures.ValueFuture;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ValueCollector {
    /** The collected values; null until they are first read. */
    public volatile Set<Object> values;
    /** Providers that came before values existed; their values are read with the rest. */
    public final Set<ValueFuture> pending = ConcurrentHashMap.newKeySet();
}
