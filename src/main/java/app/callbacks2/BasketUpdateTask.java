/*
 * Runnable that ends a basket update on the UI thread. It hides the progress layout, then rolls
 * the local basket back on failure or drops a removed line's shown quantity on success. Finally it
 * redraws the basket and totals. The local basket is BelritoApplication's basketMap, saved through
 * saveBasket; the adapter's quantities map holds the quantity shown for each variant.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Map;

import app.callbacks.AlertHelper;

/**
 * Runs on the UI thread once the Storefront checkout's lines were updated after a basket change.
 * Success shows the basket again; failure shows the error and, for a change to one line (variantId),
 * puts that line back to the quantity it had (previousQuantity; none: the line goes), so the basket
 * keeps matching the checkout. A removed line's shown quantity is dropped. mode 0 comes from BasketUpdateCallback, 1 from CallbackAdapter or
 * TaskDispatcher; they are handled alike.
 */
public final class BasketUpdateTask implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean success;
    public final String variantId;
    public final boolean removed;
    public final String previousQuantity;
    public final Object[] results;
    public final int mode;

    public BasketUpdateTask(CommonBasketActivity activity, boolean success, String variantId, boolean removed,
                            String previousQuantity, Object[] results, int mode) {
        this.activity = activity;
        this.success = success;
        this.variantId = variantId;
        this.removed = removed;
        this.previousQuantity = previousQuantity;
        this.results = results;
        this.mode = mode;
    }

    /**
     * Short form for updates not tied to one line: with no variantId, a failure only shows the
     * error.
     */
    public BasketUpdateTask(CommonBasketActivity activity, boolean success, Object[] results, int mode) {
        this(activity, success, null, false, null, results, mode);
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if (!success) {
            // Without variantId there is nothing to roll back, and only the error dialog follows.
            if (variantId != null) {
                if (previousQuantity == null) {
                    BelritoApplication.instance.removeItem(variantId);
                } else {
                    // previousQuantity must be a decimal integer string, or Integer.valueOf throws
                    // NumberFormatException. Example: a change from "2" to 5 that fails puts 2
                    // back under variantId and saves the map.
                    BelritoApplication.instance.basketMap.put(variantId, Integer.valueOf(previousQuantity));
                    BelritoApplication.instance.saveBasket(BelritoApplication.instance.basketMap);
                }
            }
            new AlertHelper(activity).showWarningDialog(errorMessage(), activity.getString(R.string.button_title_ok), null, false);
        } else if (removed && activity.basketAdapter.quantities != null) {
            activity.basketAdapter.quantities.remove(variantId);
        }
        // Refresh, reload and totals run after any rollback and for both outcomes, so the screen
        // always shows the basket as it now stands.
        activity.basketAdapter.refresh();
        activity.loadBasket();
        activity.updateTotals();
    }

    /** The checkout's user error ("message"), an error text, or the generic error. */
    private String errorMessage() {
        // Example: results [{"message":"Out of stock"}] shows that text; [{"message":""}], a null
        // array or an empty array shows the generic error; a String as the first result is shown
        // as it is.
        Object first = results != null && results.length > 0 ? results[0] : null;
        if (first instanceof Map && ((Map) first).get("message") != null && !"".equals(((Map) first).get("message"))) {
            return String.valueOf(((Map) first).get("message"));
        }
        if (first instanceof String) {
            return (String) first;
        }
        return activity.getString(R.string.ann_error_has_occured);
    }
}
