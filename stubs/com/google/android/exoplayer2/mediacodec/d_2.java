// Stand-in for ExoPlayer's MediaCodecInfo (obfuscated mediacodec.d_2; served only by Google's Maven).
// No codec device is rebuilt, so the stand-in declares the query and implements none.
package com.google.android.exoplayer2.mediacodec;

import com.google.android.exoplayer2.l_2;

/** A device codec. */
public interface d_2 {

    /** Whether this codec can decode the format. */
    boolean e(l_2 format) throws MediaCodecUtil.DecoderQueryException;
}
