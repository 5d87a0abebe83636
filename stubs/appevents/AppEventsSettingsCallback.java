// Stands in for the Facebook SDK's app-events settings callback (the FetchedAppSettingsCallback
// AppEventsManager registers, relocated here as appevents.AppEventsSettingsCallback): keeps the app
// settings it is given so the app-event features can read them; nothing is sent.
package appevents;

import app.internal.AppSettings;

import appsettings.AppSettingsManager;

public final class AppEventsSettingsCallback implements AppSettingsManager.Callback {
    /** The settings the last load delivered; null until one finished. */
    public static volatile AppSettings settings;

    @Override
    public void onSuccess(AppSettings loaded) {
        settings = loaded;
    }
}
