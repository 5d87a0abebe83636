// Stands in for UXCam's internal map capture (com.uxcam.internals.dq): records each map snapshot
// and sends nothing.
package com.uxcam.internals;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class dq {
    private dq() {
    }

    /** Waits for one map snapshot. */
    public static final class aa_2 {
        private final List<Bitmap> snapshots = new ArrayList<>();

        public synchronized void a(Bitmap bitmap) {
            snapshots.add(bitmap);
        }

        public synchronized List<Bitmap> getSnapshots() {
            return new ArrayList<>(snapshots);
        }
    }
}
