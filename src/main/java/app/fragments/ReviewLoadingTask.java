/*
 * Switches the review form between sending and idle in one step, so the spinner and the submit
 * button always agree.
 */
package app.fragments;

import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Mode 0 ends the review form's sending state (spinner hidden, submit enabled again); any other
 * mode starts it.
 */
public final class ReviewLoadingTask implements Runnable {
    public final CommonReviewFragment fragment;
    public final int mode;

    public ReviewLoadingTask(CommonReviewFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 2 counts as loading too; only 0 ends it.
        boolean loading = mode != 0;
        fragment.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        fragment.submitButton.setEnabled(!loading);
    }
}
