// Stands in for UXCam's internal timing recorder (com.uxcam.internals.gr): records each value it
// is sent and sends nothing.
package com.uxcam.internals;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class gr {
    private static final List<Pair<Pair, Long>> VALUES = new ArrayList<>();

    private gr() {
    }

    public static void a(Pair pair, long value) {
        synchronized (VALUES) {
            VALUES.add(Pair.create(pair, value));
        }
    }

    /** Values recorded so far, oldest first. */
    public static List<Pair<Pair, Long>> getValues() {
        synchronized (VALUES) {
            return new ArrayList<>(VALUES);
        }
    }
}
