/*
 * Receives a storefront result and reposts only the success flag to the main looper, as a
 * FlagEventTask bound to this callback; the results array is not forwarded.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.graphql.StorefrontCallback;
import app.tasks.FlagEventTask;

public class MainThreadCallback implements StorefrontCallback {
    public final CheckoutWebViewClient owner;

    public MainThreadCallback(CheckoutWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new FlagEventTask(this, success));
    }

}
