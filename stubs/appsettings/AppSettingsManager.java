// Stands in for the Facebook SDK's FetchedAppSettingsManager (relocated here as
// appsettings.AppSettingsManager): loads the app's SDK settings and hands them to the registered
// callbacks. No server is asked: the settings are the SDK defaults.
package appsettings;

import app.internal.AppSettings;
import app.listeners.SdkCore;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class AppSettingsManager {
    /** Told once each when the next load finishes. */
    public static final ConcurrentLinkedQueue<Callback> callbacks = new ConcurrentLinkedQueue<>();

    private static volatile AppSettings settings;

    private AppSettingsManager() {
    }

    /** Loads the settings on the SDK executor (once), then tells and removes every callback. */
    public static void loadAsync() {
        SdkCore.getExecutor().execute(() -> {
            if (settings == null) {
                settings = new AppSettings();
            }
            Callback callback;
            while ((callback = callbacks.poll()) != null) {
                // Callbacks run here on the SDK executor, whereas the SDK posts them to the main
                // thread.
                callback.onSuccess(settings);
            }
        });
    }

    /** Told the loaded settings (FetchedAppSettingsCallback). */
    public interface Callback {
        void onSuccess(AppSettings settings);
    }
}
