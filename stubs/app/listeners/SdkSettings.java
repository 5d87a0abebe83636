// Stands in for the Facebook SDK's user settings (FacebookSdk.getAutoLogAppEventsEnabled, relocated
// next to its callers as app.listeners.SdkSettings): whether the SDK may log app events by itself.
package app.listeners;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belrito.BelritoApplication;

public final class SdkSettings {
    /** The manifest meta-data that turns automatic event logging off when false. */
    private static final String AUTO_LOG_KEY = "com.facebook.sdk.AutoLogAppEventsEnabled";

    private SdkSettings() {
    }

    /** The manifest's com.facebook.sdk.AutoLogAppEventsEnabled; true when the app does not set it. */
    public static boolean isAutoLogEnabled() {
        BelritoApplication app = BelritoApplication.instance;
        if (app == null) {
            return true;
        }
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // Only the manifest is read, while the SDK first honours a value set at run time.
            return info.metaData == null || info.metaData.getBoolean(AUTO_LOG_KEY, true);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
