// Stands in for UXCam's internal screenshot callback (com.uxcam.internals.ej).
package com.uxcam.internals;

import android.graphics.Bitmap;

public interface ej {
    /** Receives a finished screenshot. */
    void a(Bitmap bitmap);
}
