/*
 * Builds a fresh q9.f_2 from the context's current display width in pixels and true on every call,
 * so nothing is cached between calls.
 */
package app.graphql;

import android.content.Context;

/**
 * Query input: the largest image side worth asking for, the screen width in pixels, as an image
 * transform input.
 */
public final class ScreenWidthInput {
    private ScreenWidthInput() {
    }

    public static q9.f_2<Integer> of(Context context) {
        return new q9.f_2<>(context.getResources().getDisplayMetrics().widthPixels, true);
    }
}
