/*
 * Static helpers only; the private constructor prevents instances.
 */
package app.media;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import java.util.Map;

/**
 * The shared parts of the extractor factories.
 */
public final class ExtractorSources {
    private ExtractorSources() {
    }

    /** The extractors the stand-in player knows: ADTS (AAC) streams. */
    public static Extractor[] createDefaultExtractors() {
        // Returns a single AdtsExtractor with flags 0, so this array has no extractor for any
        // other format.
        return new Extractor[]{new AdtsExtractor(0)};
    }

    /** The stream's uri and headers do not narrow the choice: the source's own extractors. */
    public static Extractor[] createExtractors(ExtractorSource source, Uri uri, Map map) {
        // uri and map are ignored, so delegating the two-argument getExtractors here gives the
        // same array as the no-argument call.
        return source.getExtractors();
    }
}
