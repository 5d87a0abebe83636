// Stand-in for ExoPlayer's Bundleable (com.google.android.exoplayer2, served only by Google's Maven):
// only the Creator the app's merged bundle decoders implement.
package com.google.android.exoplayer2;

import android.os.Bundle;

/** A value that can be rebuilt from a Bundle by its Creator. */
public interface Bundleable {

    /** Rebuilds a value from the Bundle it was written to. */
    interface Creator<T extends Bundleable> {
        T fromBundle(Bundle bundle);
    }
}
