/*
 * Runs on the main looper after AllProductsPageCallback posts it; it merges the page through
 * CollectionPageTask.withSavedPage and reports to the listener.
 */
package app.graphql;

import android.app.Activity;

import java.util.List;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

/**
 * Runs on the main thread when a page of all products is saved: the page joins the products
 * already shown, and the listener gets the list with the page's last cursor, its count and
 * whether more follow.
 */
public final class AllProductsPageTask implements Runnable {
    public final boolean success;
    public final Object[] values;
    public final RealmList cache;
    public final com.shopify.buy3.b_2.g9_2 connection;
    public final Activity activity;
    public final List edges;
    public final SortKey sortKey;
    public final CartUpdateListener listener;

    public AllProductsPageTask(boolean success, Object[] values, RealmList cache, com.shopify.buy3.b_2.g9_2 connection,
                              Activity activity, List edges, SortKey sortKey, CartUpdateListener listener) {
        this.success = success;
        this.values = values;
        this.cache = cache;
        this.connection = connection;
        this.activity = activity;
        this.edges = edges;
        this.sortKey = sortKey;
        this.listener = listener;
    }

    @Override
    public void run() {
        RealmList products = CollectionPageTask.withSavedPage(cache, success, values);
        // The count is the growth over the cache: a cache of 20 and a merged list of 40 give 20; a
        // null cache counts as 0.
        int added = products.size() - (cache == null ? 0 : cache.size());
        // The cursor comes from the last edge, so edges must hold at least one edge.
        String cursor = ((com.shopify.buy3.b_2.j9_2) edges.get(edges.size() - 1)).n();
        // The last two arguments are always null and 0 for this page.
        listener.onCartUpdated(products, cursor, added, connection.p().n(), null, 0);
    }
}
