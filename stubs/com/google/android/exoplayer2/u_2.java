// Stand-in for ExoPlayer's PlaybackParameters (obfuscated u_2; served only by Google's Maven).
package com.google.android.exoplayer2;

/** Playback speed and pitch. */
public final class u_2 {
    /** Normal speed and pitch. */
    public static final u_2 k = new u_2();

    private u_2() {
    }
}
