/*
 * Posts a repository follow-up to the main thread once a currency refresh completes. As
 * CountryDefaultsTask uses it, value is the previous currency code. Mode 0 posts a DeferredAction
 * that also gets the success flag, and other modes post a BackgroundTask with only the target and
 * value.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import app.callback2.BackgroundTask;
import app.callbacks.FilterAdapterHolder;
import app.belrito.tasks.DeferredAction;

public final class ResultCallback implements FilterAdapterHolder {
    public final int mode;
    public final ShopifyRepository target;
    public final String value;

    public ResultCallback(ShopifyRepository target, String value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onComplete(boolean success) {
        switch (this.mode) {
            case 0:
                Objects.requireNonNull(target);
                new Handler(Looper.getMainLooper()).post(new DeferredAction(target, success, value));
                return;
            default:
                Objects.requireNonNull(target);
                new Handler(Looper.getMainLooper()).post(new BackgroundTask(target, value));
                return;
        }
    }
}
