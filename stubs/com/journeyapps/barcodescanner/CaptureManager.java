// Stand-in for zxing-android-embedded's CaptureManager (served with an obfuscated name in the app's
// build; no camera is rebuilt): the capture activity and its options, and closing it.
package com.journeyapps.barcodescanner;

import android.app.Activity;

/** Runs a scan for a capture activity. */
public class CaptureManager {
    /** The capture activity. */
    public final Activity a;
    /** Whether the scanned frame is saved and its path returned (extra BARCODE_IMAGE_ENABLED). */
    public boolean d;

    public CaptureManager(Activity activity) {
        this.a = activity;
        this.d = activity.getIntent() != null && activity.getIntent().getBooleanExtra("BARCODE_IMAGE_ENABLED", false);
    }

    /** Closes the capture activity (closeAndFinish). */
    public void a() {
        a.finish();
    }
}
