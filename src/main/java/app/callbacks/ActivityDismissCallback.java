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
    public final CatalogItem listener;
    public final int position;
    public final String[] names;
    public final String value;

    public ActivityDismissCallback(Context context, AlertDialog dialog, CatalogItem listener, int position,
                            String[] names, String value) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
        this.position = position;
        this.names = names;
        this.value = value;
    }

    @Override
    public final void onResult(boolean success) {
        ((BelritoBaseActivity) context).runOnUiThread(
                new DialogDismissTask(dialog, success, context, listener, position, names, value)
        );
    }
}
