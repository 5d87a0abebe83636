/*
 * Applies the outcome of a basket operation on the basket screen. The progress overlay is always
 * hidden first. On success the basket is reloaded and totals recomputed; on failure a warning
 * dialog is shown.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import app.callbacks.AlertHelper;
import com.belrito.base.R;

public class BasketResultRunnable implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean succeeded;
    public final Object[] results;

    public BasketResultRunnable(CommonBasketActivity activity, boolean succeeded, Object[] results) {
        this.activity = activity;
        this.succeeded = succeeded;
        this.results = results;
    }

    @Override
    public void run() {
        this.activity.progressLayout.setVisibility(View.GONE);
        if (succeeded) {
            this.activity.loadBasket();
            this.activity.updateTotals();
        } else {
            // The message is results[0] as text when the array has a non-null first element;
            // otherwise the generic error string is used, so null or empty results still produce a
            // dialog.
            new AlertHelper(activity).showWarningDialog((results != null && results.length > 0 && results[0] != null) ? String.valueOf(results[0]) : activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), null, false);
        }
    }
}
