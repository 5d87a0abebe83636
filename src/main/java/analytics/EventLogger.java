/*
 * Turns a map of event parameters into a Bundle of strings and hands it to Firebase Analytics
 * under the event name, through one shared EventLogger. getInstance creates that instance on first
 * use. logEvent checks the store's analytics switch on every call, so turning it off stops logging
 * at once.
 */
package analytics;

import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import app.model.AppPlugin;

/**
 * The app's log of named events with their parameters ("review_create", "service_error", ...),
 * sent to Firebase Analytics when the store has Google Analytics on.
 */
public final class EventLogger {
    private static EventLogger instance;

    /**
     * Synchronized so that two threads calling at the same moment on first use still share one
     * instance.
     */
    public static synchronized EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    /** params may be null; each value goes as its text. */
    public void logEvent(String name, Map<?, ?> params) {
        if (!AppPlugin.isGoogleAnalyticsEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // String.valueOf turns a null key or value into the text "null"; e.g. {count=3,
                // coupon=null} goes as "3" and "null".
                bundle.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        FirebaseAnalytics.getInstance(BelritoApplication.instance).logEvent(name, bundle);
    }
}
