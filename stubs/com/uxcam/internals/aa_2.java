// Stands in for UXCam's internal timing source (com.uxcam.internals.aa_2); the app implements its
// listener ac_2.
package com.uxcam.internals;

import android.util.Pair;

public final class aa_2 {
    private aa_2() {
    }

    /** Receives a timed value. */
    public interface ac_2 {
        void a(Pair pair, long value);
    }
}
