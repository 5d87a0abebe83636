/*
 * Progress callback that carries the dialog, the ids and the retry count from a product fetch to
 * VariantDialogTask.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.AlertDialog;

import app.callbacks.ProgressHolder;

/**
 * A product fetch before adding variantId to the basket finished: VariantDialogTask adds it, or
 * fetches again while retryCount allows.
 */
public final class ProductRetryCallback implements ProgressHolder {
    public final Activity activity;
    public final AlertDialog dialog;
    public final String variantId;
    public final String productId;
    public final int retryCount;

    public ProductRetryCallback(Activity activity, AlertDialog dialog, String variantId, String productId, int retryCount) {
        this.activity = activity;
        this.dialog = dialog;
        this.variantId = variantId;
        this.productId = productId;
        this.retryCount = retryCount;
    }

    @Override
    public void onResult(boolean success) {
        // The fields pass on unchanged, so how often a fetch is retried is decided by
        // VariantDialogTask, and the task runs on the activity's UI thread.
        activity.runOnUiThread(new VariantDialogTask(dialog, success, variantId, activity, productId, retryCount));
    }
}
