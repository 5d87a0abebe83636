// Stand-in for ExoPlayer's MediaItem (obfuscated p_2; served only by Google's Maven).
package com.google.android.exoplayer2;

import android.net.Uri;

/** A piece of media to play, named by its URI. */
public final class p_2 {
    public final Uri uri;
    public final MediaMetadata mediaMetadata;

    private p_2(Uri uri) {
        this.uri = uri;
        this.mediaMetadata = new MediaMetadata();
    }

    public static p_2 fromUri(String uri) {
        return new p_2(Uri.parse(uri));
    }
}
