// Stand-in for ExoPlayer's ExoPlaybackException (served only by Google's Maven).
package com.google.android.exoplayer2;

import android.os.Bundle;

/** A playback failure raised inside the player. */
public final class ExoPlaybackException extends PlaybackException {

    public ExoPlaybackException(Bundle bundle) {
        super(bundle);
    }
}
