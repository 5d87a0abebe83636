/*
 * A CompletionCallback that does no work itself. It keeps itemKeys, targetList and the downstream
 * callback so that the main-thread task gets them along with the result.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.graphql.CompletionCallback;
import app.handlers.MainThreadResultTask;

/**
 * The result may arrive on any thread. This posts it unchanged to the main looper, where
 * MainThreadResultTask handles it together with itemKeys and targetList.
 */
public class MainThreadProductMergeCallback implements CompletionCallback {
    public final ArrayList itemKeys;
    public final List targetList;
    public final CompletionCallback callback;

    public MainThreadProductMergeCallback(ArrayList itemKeys, List targetList, CompletionCallback callback) {
        this.itemKeys = itemKeys;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // success and args go on as received, and args may be null. Each call makes a fresh
        // main-looper Handler, so results are queued in arrival order.
        new Handler(Looper.getMainLooper()).post(
                new MainThreadResultTask(success, args, itemKeys, targetList, callback)
        );
    }
}
