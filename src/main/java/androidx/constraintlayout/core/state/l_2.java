package androidx.constraintlayout.core.state;

import android.content.Context;

/**
 * The app's own query helper (kept under this package name by the build): the largest image side
 * worth asking for, the screen width in pixels, as an image transform input.
 */
public final class l_2 {
    private l_2() {
    }

    public static q9.f_2<Integer> a(Context context) {
        return new q9.f_2<>(context.getResources().getDisplayMetrics().widthPixels, true);
    }
}
