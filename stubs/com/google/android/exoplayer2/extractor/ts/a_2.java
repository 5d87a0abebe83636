// Stand-in for one of ExoPlayer's extractor.ts extractors (obfuscated a_2; served only by Google's
// Maven).
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.extractor.Extractor;

public final class a_2 implements Extractor {
}
