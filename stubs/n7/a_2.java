// Stand-in for zxing-android-embedded's IntentIntegrator (relocated as n7.a_2): starts the capture
// activity with the ZXing scan intent. The camera and decoding are not rebuilt.
package n7;

import android.app.Activity;
import android.content.Intent;

/** Starts a barcode scan from an activity; the result comes back to its onActivityResult. */
public class a_2 {
    /** Request code of the scan (0x0000c0de). */
    public static final int REQUEST_CODE = 0x0000c0de;

    /** The capture activity to start. */
    public Class<?> c;

    private final Activity activity;
    private boolean orientationLocked = true;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** Sets whether the capture screen keeps its orientation (setOrientationLocked). */
    public void d(boolean locked) {
        orientationLocked = locked;
    }

    /** Starts the capture activity for a result (initiateScan). */
    public void a() {
        // With c unset this stub has no fallback, while the library starts its own
        // CaptureActivity.
        Intent intent = new Intent(activity, c);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
