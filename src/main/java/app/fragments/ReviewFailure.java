/*
 * Turns a failed review call into a warning: show picks the message and hands it with the mode to
 * ReviewResultTask through runOnUiThread, so it can be called from any thread.
 */
package app.fragments;

import android.app.Activity;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Shows a failed review call on the review form.
 */
public final class ReviewFailure {

    private ReviewFailure() {
    }

    /**
     * Shows args[0] (or the generic error when there is none) as a warning of the review form;
     * mode is the ReviewResultTask mode to show it with (3: a failure).
     */
    public static void show(CommonReviewFragment fragment, Object[] args, int mode, Activity activity) {
        // For args {"Too short"} the message is "Too short"; null args, an empty array or a null
        // first entry fall back to the generic error string.
        String message = args != null && args.length > 0 && args[0] != null ? args[0].toString()
                : activity.getString(R.string.ann_error_has_occured);
        activity.runOnUiThread(new ReviewResultTask(fragment, message, mode));
    }
}
