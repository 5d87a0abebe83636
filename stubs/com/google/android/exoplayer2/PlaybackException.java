// Stand-in for ExoPlayer's PlaybackException (served only by Google's Maven): the Bundle constructor
// the app's merged decoders call.
package com.google.android.exoplayer2;

import android.os.Bundle;

/** A playback failure with an error code. */
public class PlaybackException extends Exception implements Bundleable {
    /** Error code used when a Bundle carries none. */
    public static final int ERROR_CODE_UNSPECIFIED = 1000;

    public final int errorCode;

    /** Reads the error code (field 0) and message (field 2) under their base-36 keys. */
    public PlaybackException(Bundle bundle) {
        // Only the code and message are read; ExoPlayer's Bundle constructor also restores the
        // timestamp and the cause.
        super(bundle.getString(Integer.toString(2, 36)));
        errorCode = bundle.getInt(Integer.toString(0, 36), ERROR_CODE_UNSPECIFIED);
    }
}
