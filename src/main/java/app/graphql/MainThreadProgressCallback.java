/*
 * Lets a ProgressHolder be used where a CompletionCallback is expected, and moves the notification
 * onto the UI thread whatever thread reports the result.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks.ProgressHolder;
import app.tasks.FlagEventTask;

/**
 * Posts the result to the main looper as a FlagEventTask; only success is passed on, and args are
 * ignored.
 */
public class MainThreadProgressCallback implements CompletionCallback {
    public final ProgressHolder callback;

    public MainThreadProgressCallback(ProgressHolder callback) {
        this.callback = callback;
    }

    @Override public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new FlagEventTask(success, callback));
    }
}
