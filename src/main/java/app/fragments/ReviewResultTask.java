/*
 * Shows the outcome through AlertHelper on the fragment's activity, read when the task runs, so
 * the fragment is expected to be attached then.
 */
package app.fragments;

import android.app.Activity;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.Locale;

import app.callbacks.AlertHelper;

/**
 * Shows the outcome of the review form: mode 1 the success dialog with text, whose button closes
 * the form with RESULT_OK; any other mode text as a warning.
 */
public final class ReviewResultTask implements Runnable {
    public final CommonReviewFragment fragment;
    public final String text;
    public final int mode;

    public ReviewResultTask(CommonReviewFragment fragment, String text, int mode) {
        this.fragment = fragment;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Final so the success button's Runnable reaches this same activity after the dialog
        // closes.
        final Activity activity = fragment.getActivity();
        AlertHelper helper = new AlertHelper(activity);
        if (mode == 1) {
            helper.showSuccessDialog(text, null, new Runnable() {
                @Override
                public void run() {
                    // The result is set before finish so the screen that opened the form receives
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        } else {
            // Modes 0 and 3 both land here; the button title is upper-cased in the default locale.
            helper.showWarningDialog(text, activity.getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()),
                    null, false);
        }
    }
}
