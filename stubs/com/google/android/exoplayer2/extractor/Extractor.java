// Stand-in for ExoPlayer's extractor.Extractor (served only by Google's Maven). Nothing is extracted:
// the stand-in player decodes no media.
package com.google.android.exoplayer2.extractor;

/** Pulls samples out of a container format. */
public interface Extractor {
}
