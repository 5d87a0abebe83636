// Stands in for the Facebook SDK's UserSettingsManager (relocated here as app.listeners.UserSettings):
// the user's SDK switches. Only codeless setup is read; the SDK asks its server for it, the stand-in
// reads it once from the manifest meta-data com.facebook.sdk.AutoEventSetupEnabled.
package app.listeners;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belrito.BelritoApplication;

public final class UserSettings {
    /** Whether codeless event setup is on (off unless the manifest turns it on, as in the SDK). */
    public static final Setting codelessSetup = new Setting("com.facebook.sdk.AutoEventSetupEnabled", false);

    private static boolean initialized;

    private UserSettings() {
    }

    /** Reads the settings from the manifest on the first call; later calls do nothing. */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        BelritoApplication app = BelritoApplication.instance;
        if (app == null) {
            return;
        }
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(codelessSetup.key)) {
                codelessSetup.enabled = info.metaData.getBoolean(codelessSetup.key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed under its own name: the defaults stay.
        }
    }

    /** One switch: its manifest key and value. */
    public static final class Setting {
        public final String key;
        volatile boolean enabled;

        Setting(String key, boolean defaultValue) {
            this.key = key;
            this.enabled = defaultValue;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
