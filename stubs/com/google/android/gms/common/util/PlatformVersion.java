// Stands in for com.google.android.gms.common.util.PlatformVersion (Google Play services base).
package com.google.android.gms.common.util;

import android.os.Build;

public final class PlatformVersion {
    private PlatformVersion() {
    }

    /** True on Android 8.0 (API 26) and later. */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
