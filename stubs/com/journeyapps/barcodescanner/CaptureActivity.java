// Stand-in for zxing-android-embedded's CaptureActivity (com.journeyapps.barcodescanner; the app's
// build carries it under obfuscated names). No camera is rebuilt: the screen shows nothing, decodes
// the picture the camera stand-in holds (CaptureManager.cameraImage) and answers with its barcode,
// or, left with Back, answers RESULT_CANCELED like a scan the user gave up.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.os.Bundle;

/** The barcode capture screen. */
public class CaptureActivity extends Activity {
    /** Runs the scan and closes this screen. */
    protected CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        capture = new CaptureManager(this);
        // Unlike the library, no camera preview opens. One decode runs here, on creation.
        capture.decode();
    }
}
