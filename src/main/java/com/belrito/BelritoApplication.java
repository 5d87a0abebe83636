package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's process-wide state: the one instance, set in onCreate, and the app's preferences.
 */
public class BelritoApplication extends Application {

    public static BelritoApplication instance;

    /** The default shared preferences, which RealmQueries' reset clears too. */
    public SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }
}
