/*
 * One Runnable for two follow-up actions, picked by the constructor that built it: kind 0 keeps a
 * review list adapter and shows its error dialog, and kind 1 keeps a JavaScript result callback
 * and presses the checkout page's continue button. target holds the object, which run casts back
 * according to kind.
 */
package app.tasks;

import com.belrito.base.R;
import com.belrito.base.adapter.ReviewListAdapter;

import app.callback2.JsResultCallback;

import java.util.Locale;

import app.callbacks.AlertHelper;

/**
 * A small runnable: for ReviewListAdapter, a review vote did not go through, so the review list
 * shows the generic error; for JsResultCallback, the pick-up store was chosen on the checkout page
 * in the shipping step's web view, so its continue button is clicked and the page goes on by
 * itself.
 */
public final class FollowUpTask implements Runnable {
    public final Object target;
    public final int kind;

    public FollowUpTask(ReviewListAdapter adapter) {
        this.target = adapter;
        this.kind = 0;
    }

    public FollowUpTask(JsResultCallback callback) {
        this.target = callback;
        this.kind = 1;
    }

    @Override
    public void run() {
        // kind 1 is checked first; every other kind is treated as the review case.
        if (kind == 1) {
            ((JsResultCallback) target).holder.outer.fragment.checkoutWebView
                    .loadUrl("javascript:document.querySelector('#continue_button').click()");
            return;
        }
        ReviewListAdapter adapter = (ReviewListAdapter) target;
        // The OK label is upper-cased in the device's default locale.
        new AlertHelper(adapter.context).showWarningDialog(adapter.context.getString(R.string.ann_error_has_occured),
                adapter.context.getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
    }
}
