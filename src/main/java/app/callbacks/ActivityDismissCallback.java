package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.activity.BelritoBaseActivity;

import app.model.CatalogItem;

/**
 * context must be a BelritoBaseActivity, or the cast throws ClassCastException. The dialog is
 * dismissed on the UI thread because views may only be touched there.
 */
public final class ActivityDismissCallback implements ProgressHolder {
    public final Context context;
    public final AlertDialog dialog;
    public final CatalogItem product;
    public final int position;
    public final String[] productIds;
    public final String from;

    public ActivityDismissCallback(Context context, AlertDialog dialog, CatalogItem product, int position,
                            String[] productIds, String from) {
        this.context = context;
        this.dialog = dialog;
        this.product = product;
        this.position = position;
        this.productIds = productIds;
        this.from = from;
    }

    @Override
    public final void onResult(boolean success) {
        ((BelritoBaseActivity) context).runOnUiThread(
                new DialogDismissTask(dialog, success, context, product, position, productIds, from)
        );
    }
}
