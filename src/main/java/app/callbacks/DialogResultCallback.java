/*
 * Posts a BlogNavigationTask to the main looper so that dismissing the dialog and starting the
 * activity happen on the UI thread, whatever thread delivers the storefront result. mode picks
 * which BlogNavigationTask constructor is used.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.graphql.StorefrontCallback;

public final class DialogResultCallback implements StorefrontCallback {
    public final int mode;
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean finishOnSuccess;

    public DialogResultCallback(AlertDialog dialog, Context context, Boolean finishOnSuccess, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.context = context;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public final void onResult(boolean success, Object[] parts) {
        // The numbering is inverted. Mode 0 here uses the constructor that sets task mode 1
        // (article detail). Any other value gives task mode 0 (blog list).
        switch (this.mode) {
            case 0:
                new Handler(Looper.getMainLooper()).post(new BlogNavigationTask(dialog, success, context, parts, finishOnSuccess));
                return;
            default:
                new Handler(Looper.getMainLooper()).post(new BlogNavigationTask(dialog, success, parts, context, finishOnSuccess));
                return;
        }
    }
}
