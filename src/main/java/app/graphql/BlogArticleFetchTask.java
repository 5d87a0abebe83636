package app.graphql;

import app.callbacks.RealmQueries;
import com.shopify.buy3.b_2.ba_2;
import n9.b_2;

/**
 * Runnable that, on success, checks stored messages, and otherwise reports a failed
 * getBlogArticleByIds call. The callback is invoked at most once per run.
 */
public final class BlogArticleFetchTask implements Runnable {
    public final boolean success;
    public final CompletionCallback callback;
    public final Object[] args;
    public final String name;
    public final boolean useCache;
    public final ba_2 request;
    public final b_2 response;

    public BlogArticleFetchTask(boolean success, CompletionCallback callback, Object[] args,
                         String name, boolean useCache, ba_2 request, b_2 response) {
        this.success = success;
        this.callback = callback;
        this.args = args;
        this.name = name;
        this.useCache = useCache;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        if (success) {
            RealmQueries.findSortedMessages(io.realm.m0_2.a0());
            // With no stored messages the callback is never invoked on this path. Only args[0] is
            // forwarded, so args needs at least one element.
            if (RealmQueries.findSortedMessages(io.realm.m0_2.a0()).size() > 0) {
                callback.onResult(true, args[0], name, useCache);
            }
            return;
        }

        // A failed result is reported and the callback gets false.
        ErrorReporter.report(request, response, "Shopify", "getBlogArticleByIds", null);
        callback.onResult(false);
    }
}
