// Stand-in for ExoPlayer's TrackSelectorResult (obfuscated trackselection.g_2; served only by Google's
// Maven). The app only keeps it in its player-state snapshot.
package com.google.android.exoplayer2.trackselection;

public final class g_2 {
}
