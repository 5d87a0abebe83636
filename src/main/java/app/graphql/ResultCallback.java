package app.graphql;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import app.callback2.BackgroundTask;
import app.callbacks.FilterAdapterHolder;
import app.belrito.tasks.DeferredAction;

/**
 * Both modes go to the main thread before touching the repository.
 */
public final class ResultCallback implements FilterAdapterHolder {
    public final int mode;
    public final ShopifyRepository target;
    public final String value;

    public ResultCallback(ShopifyRepository shopifyRepository, String str, int i) {
        this.mode = i;
        this.target = shopifyRepository;
        this.value = str;
    }

    @Override
    public final void onComplete(boolean z) {
        switch (this.mode) {
            case 0:
                ShopifyRepository shopifyRepository = this.target;
                String str = this.value;
                // A null repository fails here, on the calling thread, not inside the posted task.
                Objects.requireNonNull(shopifyRepository);
                // Mode 0 passes on the refresh flag and the currency code from before detection.
                new Handler(Looper.getMainLooper()).post(new DeferredAction(shopifyRepository, z, str));
                return;
            default:
                ShopifyRepository shopifyRepository2 = this.target;
                String str2 = this.value;
                Objects.requireNonNull(shopifyRepository2);
                // Other modes drop the result flag.
                new Handler(Looper.getMainLooper()).post(new BackgroundTask(shopifyRepository2, str2));
                return;
        }
    }
}
