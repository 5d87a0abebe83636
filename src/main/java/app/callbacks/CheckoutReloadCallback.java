/*
 * Moves the success flag of a checkout re-read from whatever thread answers to the main looper,
 * where FlagEventTask acts on the client.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.graphql.StorefrontCallback;
import app.tasks.FlagEventTask;

/**
 * The checkout was read again for a page of the web checkout (CheckoutWebClient); the answer goes
 * to the main thread (FlagEventTask kind 15), only whether it worked.
 */
public final class CheckoutReloadCallback implements StorefrontCallback {
    public final CheckoutWebClient client;

    public CheckoutReloadCallback(CheckoutWebClient client) {
        this.client = client;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // args are dropped; a new main-thread Handler is made for each result.
        new Handler(Looper.getMainLooper()).post(new FlagEventTask(client, success));
    }
}
