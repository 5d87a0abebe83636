/*
 * Click handler for the review list screen: mode 0 opens the review form, and every other mode,
 * not only 1, acts as back navigation.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

public final class ReviewListClickListener implements View.OnClickListener {

    public final int mode;
    public final CommonReviewListActivity activity;

    public ReviewListClickListener(CommonReviewListActivity activity,  int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.openReviewForm();
                return;
            default:
                this.activity.onBackPressed();
        }
    }

}
