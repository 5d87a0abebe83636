// Stand-in for an ExoPlayer value passed to video-size listeners (obfuscated c0_2; served only by
// Google's Maven). The app only passes it on.
package com.google.android.exoplayer2;

public final class c0_2 {
}
