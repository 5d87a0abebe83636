/*
 * Moves a result onto the main thread. onResult posts a BlogArticleFetchTask that receives the
 * success flag, the delegate and the result arguments, along with the tag, flag, writer and data
 * captured at construction.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadCallback implements CompletionCallback {
    public final CompletionCallback delegate;
    public final n9.b_2 data;
    public final boolean flag;
    public final String tag;
    public final com.shopify.buy3.b_2.ba_2 writer;

    public MainThreadCallback(CompletionCallback delegate, String tag, boolean flag, com.shopify.buy3.b_2.ba_2 writer, n9.b_2 result) {
        this.delegate = delegate;
        this.tag = tag;
        this.flag = flag;
        this.writer = writer;
        this.data = result;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        new Handler(Looper.getMainLooper()).post(new BlogArticleFetchTask(success, delegate, args, tag, flag, writer, data));
    }
}
