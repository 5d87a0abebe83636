// Stands in for UXCam's internal string collector (com.uxcam.internals.gu): the app implements its
// callback ab_2 and hands each string to a().
package com.uxcam.internals;

import java.util.List;

public final class gu {
    private gu() {
    }

    /** Adds s to the list the callback collects into. */
    @SuppressWarnings("unchecked")
    public static void a(List list, String s) {
        list.add(s);
    }

    /** Receives one string. */
    public interface ab_2 {
        void a(String s);
    }
}
