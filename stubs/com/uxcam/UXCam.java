// Stands in for com.uxcam.UXCam (UXCam session analytics): records each event and sends nothing.
package com.uxcam;

import app.callback2.BackgroundTask;

import com.uxcam.internals.fn;

import java.util.List;

public final class UXCam {
    private UXCam() {
    }

    /**
     * Logs a named event. The SDK hands it to its worker as BackgroundTask CALL_EVENT, which calls
     * fn.d; here that task runs on the calling thread.
     */
    public static void logEvent(String eventName) {
        new BackgroundTask(fn.getInstance(), eventName).run();
    }

    /** Event names logged so far, oldest first. */
    public static List<String> getLoggedEvents() {
        return fn.getInstance().getEvents();
    }
}
