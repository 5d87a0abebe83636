/*
 * Immutable holder of a single Activity, kept final so the screen an answer goes to cannot change
 * while the request is in flight.
 */
package app.callbacks2;

import android.app.Activity;

/**
 * The screen a search-suggestion request belongs to; BasketCallback hands the answer to that
 * screen's UI thread (FlagEventTask), which posts it as a SearchEvent.
 */
public final class ActivityBoundCallback {

    public final Activity activity;

    public ActivityBoundCallback(Activity activity) {
        this.activity = activity;
    }
}
