// Stands in for ExoPlayer's ListenerSet (obfuscated y4.n_2; served only by Google's Maven): the
// event type that is sent to each listener.
package y4;

public final class n_2 {

    private n_2() {
    }

    /** One event, delivered to each listener in turn (Event). */
    public interface a_2<T> {
        void invoke(T listener);
    }
}
