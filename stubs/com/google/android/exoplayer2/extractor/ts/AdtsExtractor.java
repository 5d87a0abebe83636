// Stand-in for ExoPlayer's extractor.ts.AdtsExtractor (served only by Google's Maven).
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.Extractor;

/** Extractor for ADTS (AAC) streams; the stand-in keeps only its flags. */
public final class AdtsExtractor implements Extractor {
    public final int flags;

    public AdtsExtractor(int flags) {
        this.flags = flags;
    }
}
