// Stand-in for ExoPlayer's DrmSessionEventListener (obfuscated drm.b_2; served only by Google's Maven).
// The stand-in player opens no DRM sessions.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.source.i_2;

/** Receives DRM session events. */
public interface b_2 {

    /** A DRM session was acquired. Defaults to nothing. */
    default void c0(int windowIndex, i_2.a_2 mediaPeriodId, int state) {
    }

    /** Dispatches DRM events for one window and media period (EventDispatcher). */
    final class a_2 {
        public final int a;
        public final i_2.a_2 b;

        public a_2(int windowIndex, i_2.a_2 mediaPeriodId) {
            this.a = windowIndex;
            this.b = mediaPeriodId;
        }

        /** Reports a DRM session event. With no DRM sessions there is no listener to tell. */
        public void a() {
        }
    }
}
