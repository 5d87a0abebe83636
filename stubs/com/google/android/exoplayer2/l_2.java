// Stand-in for ExoPlayer's Format (obfuscated l_2; served only by Google's Maven). The app only passes
// it to a codec query.
package com.google.android.exoplayer2;

public final class l_2 {
}
