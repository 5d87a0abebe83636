// Stand-in for ExoPlayer's VideoRendererEventListener (obfuscated z4.n_2; served only by Google's
// Maven). The stand-in player has no video renderer, so nothing raises these events.
package z4;

import android.os.Handler;

/** Receives video renderer events. */
public interface n_2 {

    /** A video decoder was initialized. */
    default void m(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    /** Pairs a listener with the handler its events run on (EventDispatcher). */
    final class a_2 {
        public final Handler a;
        public final n_2 b;

        /**
         * This only stores the pair; the library's EventDispatcher also posts each event through
         * the handler.
         */
        public a_2(Handler handler, n_2 listener) {
            this.a = handler;
            this.b = listener;
        }
    }
}
