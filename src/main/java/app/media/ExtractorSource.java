/*
 * Has two overloads, one without stream details and one given the uri and headers.
 * ExtractorSources.createExtractors shows how the second can fall back to the first.
 */
package app.media;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

/**
 * Makes the extractors a media source tries on a stream (ExoPlayer's ExtractorsFactory, in its
 * place).
 */
public interface ExtractorSource {
    Extractor[] getExtractors();

    /** The extractors for the stream at uri with its response headers. */
    Extractor[] getExtractors(Uri uri, Map map);
}
