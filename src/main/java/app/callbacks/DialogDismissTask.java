package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.util.TextUtil;

import app.model.CatalogItem;

/**
 * Must run on the main thread. It dismisses the dialog and opens product info only on success.
 */
public final class DialogDismissTask implements Runnable {
    public final AlertDialog dialog;
    public final boolean args;
    public final Context context;
    public final CatalogItem callback;
    public final int position;
    public final String[] list;
    public final String value;

    public DialogDismissTask(AlertDialog dialog, boolean args, Context context, CatalogItem callback, int position, String[] list, String value) {
        this.dialog = dialog;
        this.args = args;
        this.context = context;
        this.callback = callback;
        this.position = position;
        this.list = list;
        this.value = value;
    }

    @Override
    public final void run() {
        AlertDialog dlg = this.dialog;
        boolean success = this.args;
        Context ctx = this.context;
        CatalogItem cb = this.callback;
        int pos = this.position;
        String[] list = this.list;
        String val = this.value;
        // The dialog is dismissed first, so it closes on failure too.
        dlg.dismiss();
        if (success) {
            TextUtil.openProductInfo(ctx, cb, pos, list, val);
        }
    }
}
