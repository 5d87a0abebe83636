/*
 * Creates its progress dialog and shows it immediately in the constructor, so building one is
 * enough to display it.
 */
package app.views;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.base.util.TextUtil;

/**
 * The loading dialog shown over a list while its page loads; setFinished(true) closes it.
 */
public final class LoadingDialog {
    public final AlertDialog dialog;

    public LoadingDialog(Activity activity) {
        dialog = TextUtil.createProgressDialog(activity);
        dialog.show();
    }

    /**
     * false leaves the dialog showing; only true dismisses it.
     */
    public void setFinished(boolean finished) {
        if (finished) {
            dialog.dismiss();
        }
    }
}
