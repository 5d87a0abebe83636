// Stand-in for ExoPlayer's Util (obfuscated y4.b0_2; served only by Google's Maven): the SDK_INT field.
package y4;

import android.os.Build;

public final class b0_2 {
    /** Util.SDK_INT: the device's API level. */
    public static final int a = Build.VERSION.SDK_INT;

    private b0_2() {
    }
}
