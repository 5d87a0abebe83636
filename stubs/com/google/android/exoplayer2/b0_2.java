// Stand-in for ExoPlayer's Timeline (obfuscated b0_2; served only by Google's Maven).
package com.google.android.exoplayer2;

/** The structure of the media being played. */
public class b0_2 {
    /** The empty timeline. */
    public static final b0_2 a = new b0_2();
}
