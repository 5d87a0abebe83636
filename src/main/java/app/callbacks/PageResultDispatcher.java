/*
 * Forwards a completion result to the main thread by posting a ResultDispatch that carries the
 * success flag, the results, the wrapped callback and the Page. The result is handled there, not
 * on the thread that called onResult, and this class reads neither the flag nor the results.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks2.ResultDispatch;
import app.graphql.CompletionCallback;
import app.model.Page;

public class PageResultDispatcher implements CompletionCallback {
    public final CompletionCallback callback;
    public final Page page;

    public PageResultDispatcher(CompletionCallback callback, Page page) {
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onResult(final boolean success, @Nullable @org.jetbrains.annotations.Nullable final Object... results) {
        new Handler(Looper.getMainLooper())
                .post(new ResultDispatch(success, results, callback, page));
    }
}
