// Stand-in for ExoPlayer's AudioRendererEventListener (obfuscated audio.a_2; served only by Google's
// Maven). The stand-in player has no audio renderer, so nothing raises these events.
package com.google.android.exoplayer2.audio;

import android.os.Handler;

/** Receives audio renderer events. All callbacks default to nothing. */
public interface a_2 {

    /** An audio decoder was initialized. */
    default void C(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    /** Skipping silence was switched on or off. */
    default void e(boolean skipSilenceEnabled) {
    }

    /** An audio decoder was released. */
    default void onAudioDecoderReleased(String decoderName) {
    }

    /** The audio sink failed. */
    default void onAudioSinkError(Exception audioSinkError) {
    }

    /** Pairs a listener with the handler its events run on (EventDispatcher). */
    final class a_3 {
        public final Handler a;
        public final a_2 b;

        public a_3(Handler handler, a_2 listener) {
            this.a = handler;
            this.b = listener;
        }
    }
}
