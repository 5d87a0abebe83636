/*
 * Ignores args and posts a CountingResultTask carrying the shared counter, the success flag, total
 * and the ProgressHolder to the main looper, so counting and progress reporting happen on the main
 * thread no matter which thread calls onResult.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks.ProgressHolder;
import app.callbacks2.CountingResultTask;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingCallback implements CompletionCallback {
    public final AtomicInteger counter;
    public final int total;
    public final ProgressHolder callback;

    public CountingCallback(AtomicInteger counter, int total, ProgressHolder callback) {
        this.counter = counter;
        this.total = total;
        this.callback = callback;
    }

    @Override public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new CountingResultTask(counter, success, total, callback));
    }
}
