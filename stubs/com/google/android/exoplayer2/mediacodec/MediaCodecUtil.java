// Stand-in for ExoPlayer's mediacodec.MediaCodecUtil (served only by Google's Maven): the nested types
// the app's merged codec-scoring code uses.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    /** Scores a codec for a format (ScoreProvider). */
    public interface f_2 {
        int c(Object codecInfo);
    }

    /** Thrown when the device's decoders cannot be queried. */
    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }
}
