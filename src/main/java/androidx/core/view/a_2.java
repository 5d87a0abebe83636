package androidx.core.view;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.CheckoutWebClient;
import app.graphql.ArticleCallback;
import app.tasks.FlagEventTask;

/**
 * The app's own callback (kept under this package name by the build): the checkout was read again
 * for a page of the web checkout (CheckoutWebClient); the answer goes to the main thread
 * (FlagEventTask kind 15), only whether it worked.
 */
public final class a_2 implements ArticleCallback {
    public final CheckoutWebClient client;

    public a_2(CheckoutWebClient client) {
        this.client = client;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        new Handler(Looper.getMainLooper()).post(new FlagEventTask(client, success));
    }
}
