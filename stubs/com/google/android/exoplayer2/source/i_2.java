// Stand-in for ExoPlayer's MediaSource (obfuscated source.i_2; served only by Google's Maven): the
// period id the app's player-state snapshot keeps.
package com.google.android.exoplayer2.source;

public interface i_2 {

    /** Identifies a media period (MediaPeriodId). */
    final class a_2 {
        public final Object periodUid;

        public a_2(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
