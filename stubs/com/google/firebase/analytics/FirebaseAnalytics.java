// Stands in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase):
// records each logged event and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The measurement client events go through; the app also calls a.zzy directly. */
    public final Measurement a = new Measurement();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * The library checks event names and parameters against length limits and reserved prefixes,
     * and it drops events that break them. Here every event is recorded as given.
     */
    public void logEvent(String name, Bundle params) {
        a.zzy(name, params);
    }

    /** Events logged so far, oldest first. */
    public List<LoggedEvent> getLoggedEvents() {
        synchronized (a.events) {
            return new ArrayList<>(a.events);
        }
    }

    public static final class Measurement {
        private final List<LoggedEvent> events = new ArrayList<>();

        /** Records the event with a copy of params (null stays null). */
        public void zzy(String name, Bundle params) {
            synchronized (events) {
                events.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
            }
        }
    }

    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
