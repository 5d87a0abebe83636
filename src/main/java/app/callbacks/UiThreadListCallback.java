/*
 * Moves result handling to the main looper, where it saves a message list and passes it on with
 * true. On success the saved list is args[0]. On failure the list given at construction is saved
 * and sent instead.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.graphql.CompletionCallback;

public class UiThreadListCallback implements CompletionCallback {
    public final CompletionCallback callback;
    public final List list;

    public UiThreadListCallback(CompletionCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // On success args[0] must be a List. A wrong type or null args throws on the
                    // main thread, not in the caller.
                    List newList = (List) args[0];
                    RealmQueries.saveMessageList(newList);
                    callback.onResult(true, newList);
                } else {
                    RealmQueries.saveMessageList(list);
                    callback.onResult(true, list);
                }
            }
        });
    }
}
