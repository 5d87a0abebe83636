/*
 * Closes the progress dialog and, only when loading succeeded, opens product details with the
 * stored product, position, id array and source string. ActivityDismissCallback builds it and runs
 * it on the UI thread, where the dialog and the navigation must run.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.util.TextUtil;

import app.model.CatalogItem;

public final class DialogDismissTask implements Runnable {
    public final AlertDialog dialog;
    public final boolean success;
    public final Context context;
    public final CatalogItem product;
    public final int position;
    public final String[] productIds;
    public final String from;

    public DialogDismissTask(AlertDialog dialog, boolean success, Context context, CatalogItem product, int position, String[] productIds, String from) {
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.product = product;
        this.position = position;
        this.productIds = productIds;
        this.from = from;
    }

    @Override
    public final void run() {
        // The dialog is dismissed in both outcomes, so a failure leaves the user on the current
        // screen without a spinner.
        dialog.dismiss();
        if (success) {
            TextUtil.openProductInfo(context, product, position, productIds, from);
        }
    }
}
