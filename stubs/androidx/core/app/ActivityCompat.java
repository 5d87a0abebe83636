// Stand-in for AndroidX Core ActivityCompat (not reachable here): only the members this app calls.
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Null or empty entries are not checked here, unlike AndroidX, which throws
        // IllegalArgumentException for them.
        activity.requestPermissions(permissions, requestCode);
    }
}
