// Stand-in for Google Maps' GoogleMap (served only by Google's Maven): only the snapshot callback the
// app implements. No map is drawn.
package com.google.android.gms.maps;

public final class GoogleMap {

    private GoogleMap() {
    }

    /** Receives a bitmap of the map. */
    public interface SnapshotReadyCallback {
        void onSnapshotReady(android.graphics.Bitmap snapshot);
    }
}
