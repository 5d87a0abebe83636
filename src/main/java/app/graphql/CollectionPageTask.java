/*
 * Merges a saved page of products into the list already on screen and reports the merge to the
 * listener, along with paging details read from the collection object. withSavedPage does the
 * merge into a new list and leaves the cache untouched. run works out how many items were added
 * from the difference in size.
 */
package app.graphql;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

/**
 * Runs on the main thread when a page of a collection's products is saved: the page joins the
 * products already shown, and the listener gets the list with the page's last cursor, its count,
 * whether more follow, the filters the collection offers and, as the total (a collection's products
 * carry no total count), the number of products listed.
 */
public final class CollectionPageTask implements Runnable {
    public final boolean success;
    public final Object[] values;
    public final RealmList cache;
    public final com.shopify.buy3.b_2.w2_2 collection;
    public final Activity activity;
    public final String collectionId;
    public final CartUpdateListener listener;
    public final SortKey sortKey;
    public final ArrayList filters;

    public CollectionPageTask(boolean success, Object[] values, RealmList cache, com.shopify.buy3.b_2.w2_2 collection,
                                    Activity activity, String collectionId, CartUpdateListener listener,
                                    SortKey sortKey, ArrayList filters) {
        this.success = success;
        this.values = values;
        this.cache = cache;
        this.collection = collection;
        this.activity = activity;
        this.collectionId = collectionId;
        this.listener = listener;
        this.sortKey = sortKey;
        this.filters = filters;
    }

    /** The products already shown (cache) followed by the saved page (values[0]) when success. */
    static RealmList withSavedPage(RealmList cache, boolean success, Object[] values) {
        // A new list is built on every call, so the cache passed in is never changed.
        RealmList products = new RealmList();
        if (cache != null) {
            products.addAll(cache);
        }
        // A failed save, or values whose first element is not a List, adds nothing, and the result
        // is just a copy of the cache.
        if (success && values != null && values.length > 0 && values[0] instanceof List) {
            products.addAll((List) values[0]);
        }
        return products;
    }

    @Override
    public void run() {
        RealmList products = withSavedPage(cache, success, values);
        // For example, a cache of 20 plus a page of 10 gives 30 - 20 = 10 added; a null cache
        // counts as 0.
        int added = products.size() - (cache == null ? 0 : cache.size());
        com.shopify.buy3.b_2.g9_2 page = collection.n();
        List edges = page.n();
        // The last edge's cursor lets the next request continue after this page; with no edges the
        // cursor is null.
        String cursor = edges.isEmpty() ? null : ((com.shopify.buy3.b_2.j9_2) edges.get(edges.size() - 1)).n();
        listener.onCartUpdated(products, cursor, added, page.p().n(), filters, products.size());
    }
}
