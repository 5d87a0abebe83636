// Stands in for Firebase components' Provider (com.google.firebase.inject.Provider, relocated in the
// app's build as futures.ValueFuture): hands out a value when asked.
package futures;

/** Gives its value when asked. */
public interface ValueFuture {
    Object get();
}
