/*
 * Receives the outcome of a review request. It passes the outcome, with the dialog captured at
 * construction, to a DeferredAction on the review activity's UI thread.
 */
package app.callbacks2;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonCreateReviewListActivity;

import app.graphql.CompletionCallback;
import app.belrito.tasks.DeferredAction;

public class ReviewDialogCallback implements CompletionCallback {
    public final CommonCreateReviewListActivity activity;
    public final AlertDialog dialog;

    public ReviewDialogCallback(CommonCreateReviewListActivity commonCreateReviewListActivity, AlertDialog alertDialog) {
        this.activity = commonCreateReviewListActivity;
        this.dialog = alertDialog;
    }

    @Override // app.graphql.CompletionCallback
    public void onResult(boolean success, @Nullable Object... args) {
        // The callback itself is the first argument, and args are dropped, so only the success
        // flag is passed on.
        this.activity.runOnUiThread(new DeferredAction(this, this.dialog, success));
    }
}
