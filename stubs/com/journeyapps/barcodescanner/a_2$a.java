// Stand-in for zxing-android-embedded's scan-result callback of CaptureManager (obfuscated a_2$a).
package com.journeyapps.barcodescanner;

/** The scan callback of one CaptureManager. */
public class a_2$a {
    /**
     * Holds only the manager. The library's scan callback also defines barcodeResult and
     * possibleResultPoints.
     */
    public final CaptureManager this$0;

    public a_2$a(CaptureManager manager) {
        this$0 = manager;
    }
}
