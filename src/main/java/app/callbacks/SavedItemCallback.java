/*
 * On the main thread, saves either the returned ContentItem or the fallback item and passes the
 * saved item to the wrapped callback.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.graphql.CompletionCallback;
import app.model.ContentItem;

public class SavedItemCallback implements CompletionCallback {
    public final CompletionCallback callback;
    public final ContentItem fallback;

    public SavedItemCallback(CompletionCallback callback, ContentItem fallback) {
        this.callback = callback;
        this.fallback = fallback;
    }

    @Override
    public void onResult(final boolean success, @Nullable Object... results) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // On success, results[0] must be a ContentItem; a missing or different
                        // value throws inside the posted Runnable.
                        if (success) {
                            RealmQueries.saveObject((ContentItem) results[0]);
                            callback.onResult(true, results[0]);
                        } else {
                            // On failure, the fallback is saved and passed on with true, so the
                            // caller always receives an item.
                            RealmQueries.saveObject(fallback);
                            callback.onResult(true, fallback);
                        }
                    }
                });
    }
}
