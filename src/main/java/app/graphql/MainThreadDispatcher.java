/*
 * Forwards a completion to a FilterAdapterHolder on the main thread by posting a ResultPoster with
 * the success flag and mode 1; the extra arguments are dropped.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks.FilterAdapterHolder;
import app.callbacks2.ResultPoster;

public class MainThreadDispatcher implements CompletionCallback {
    public final FilterAdapterHolder callback;

    public MainThreadDispatcher(FilterAdapterHolder callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean b, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new ResultPoster(b, this.callback, 1));
    }
}
