// Stands in for UXCam's internal session handler (com.uxcam.internals.fs): records each session
// state it is given and sends nothing.
package com.uxcam.internals;

import java.util.ArrayList;
import java.util.List;

public final class fs {
    private final List<ft> states = new ArrayList<>();

    /** Records a new session state. */
    public static void a(fs handler, ft state) {
        synchronized (handler) {
            handler.states.add(state);
        }
    }

    public synchronized List<ft> getStates() {
        return new ArrayList<>(states);
    }
}
