// Stands in for UXCam's internal screen tracker (com.uxcam.internals.hr): records each activity
// it is told about, with its flag, and sends nothing.
package com.uxcam.internals;

import android.app.Activity;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class hr {
    private static final List<Pair<Activity, Boolean>> CALLS = new ArrayList<>();

    private hr() {
    }

    public static void a(Activity activity, boolean flag) {
        synchronized (CALLS) {
            CALLS.add(Pair.create(activity, flag));
        }
    }

    /** Activities recorded so far with their flag, oldest first. */
    public static List<Pair<Activity, Boolean>> getCalls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }
}
