package app.graphql;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the request context so the completion can be handed to BlogArticleFetchTask on the main
 * thread.
 */
public final class MainThreadCallback implements ResultCallback2 {
    public final ResultCallback2 delegate;
    public final n9.b_2 data;
    public final boolean flag;
    public final String tag;
    public final com.shopify.buy3.b_2.ba_2 writer;

    public MainThreadCallback(ResultCallback2 resultCallback2, String str, boolean z, com.shopify.buy3.b_2.ba_2 writer, n9.b_2 result) {
        this.delegate = resultCallback2;
        this.tag = str;
        this.flag = z;
        this.writer = writer;
        this.data = result;
    }

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        ResultCallback2 resultCallback2 = this.delegate;
        String str = this.tag;
        boolean z2 = this.flag;
        com.shopify.buy3.b_2.ba_2 writer = this.writer;
        n9.b_2 result = this.data;
        // The task runs later on the main looper, never synchronously on the calling thread.
        new Handler(Looper.getMainLooper()).post(new BlogArticleFetchTask(z, resultCallback2, objArr, str, z2, writer, result));
    }
}
