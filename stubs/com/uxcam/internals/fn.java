// Stands in for UXCam's internal event and screenshot core (com.uxcam.internals.fn): records what
// it is handed and sends nothing.
package com.uxcam.internals;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class fn {
    private static final fn INSTANCE = new fn();

    private final List<String> events = new ArrayList<>();
    private final List<Bitmap> screenshots = new ArrayList<>();

    public static fn getInstance() {
        return INSTANCE;
    }

    /** Records a logged event name. */
    public static void d(fn core, String event) {
        synchronized (core) {
            core.events.add(event);
        }
    }

    /**
     * Takes a screenshot of activity once it is drawn: records it and hands it on to the callback
     * that asked for it.
     */
    public static void c(fn core, Activity activity, ej callback, boolean flag, Bitmap bitmap) {
        synchronized (core) {
            core.screenshots.add(bitmap);
        }
        callback.a(bitmap);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized List<Bitmap> getScreenshots() {
        return new ArrayList<>(screenshots);
    }
}
