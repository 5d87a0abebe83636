// Stands in for com.facebook.appevents.AppEventsLogger (Facebook app events): records each event
// and sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<LoggedEvent> EVENTS = new ArrayList<>();

    protected AppEventsLogger() {
    }

    /**
     * The context is ignored here, whereas the SDK builds its logger from it; every logger writes
     * to the one shared list.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, null, parameters, false);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName, valueToSum, parameters, false);
    }

    /** Records one event; params are copied, and implicit marks events the SDK logs by itself. */
    protected static void record(String eventName, Double valueToSum, Bundle parameters, boolean implicit) {
        synchronized (EVENTS) {
            EVENTS.add(new LoggedEvent(eventName, valueToSum,
                    parameters == null ? null : new Bundle(parameters), implicit));
        }
    }

    /** Events logged so far by any logger, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static final class LoggedEvent {
        public final String name;
        /** Null when the event was logged without a value. */
        public final Double valueToSum;
        public final Bundle params;
        public final boolean implicit;

        LoggedEvent(String name, Double valueToSum, Bundle params, boolean implicit) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.params = params;
            this.implicit = implicit;
        }
    }
}
