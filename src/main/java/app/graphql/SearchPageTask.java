/*
 * Merges one page of Storefront search results into the products already shown, for use as a
 * posted task. run() copies the cached products, maps each product edge of the answer through
 * ProductMapper and hands both lists to RealmQueries.fetchProductListAsync. ProductFetchCallback
 * then receives the fetched items together with the search, the raw edges and every original
 * argument, so it can report to the listener. An empty page skips that step and reports directly.
 */
package app.graphql;

import android.app.Activity;

import app.callbacks.CartUpdateListener;
import app.callbacks.ProductMapper;
import app.callbacks.RealmQueries;
import app.model.CatalogItem;
import app.model.SortKey;

import java.util.List;

/**
 * Runnable that adds one page of product edges to the cached products and reports the combined
 * list to the listener.
 */
public final class SearchPageTask implements Runnable {
    public final io.realm.RealmList cachedProducts;
    /**
     * It is expected to be the b_3 subtype, whose a.b holds the query data; run() reads it through
     * that cast.
     */
    public final n9.b_2 response;
    public final Activity activity;
    public final String query;
    public final String type;
    /**
     * These are the filters the shopper selected; they are passed through unchanged to
     * ProductFetchCallback.
     */
    public final List filters;
    public final SortKey sortKey;
    public final CartUpdateListener listener;

    @Override public final void run() {
        // Build a fresh list so the cached list passed in is never changed; a null cache means the
        // page starts from empty.
        io.realm.RealmList products = new io.realm.RealmList<>();
        if (cachedProducts != null) {
            products.addAll(cachedProducts);
        }
        // Unchecked cast: the task must only be built with an n9.b_2.b_3, otherwise run()
        // throws ClassCastException.
        com.shopify.buy3.b_2.aa_2 data = (com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) response).a.b;
        com.shopify.buy3.b_2.ia_2 search = data.s();
        // Each element of the edges list is cast to ka_2 inside the loop; a null list would throw
        // at size().
        List edges = (List) search.e("edges");
        if (edges.size() > 0) {
            io.realm.RealmList items = new io.realm.RealmList<>();
            for (Object obj : edges) {
                com.shopify.buy3.b_2.ka_2 edge = (com.shopify.buy3.b_2.ka_2) obj;
                // Edges that are null, or whose "node" is not the expected product type, are
                // dropped; so are nodes the mapper turns into null.
                if (edge != null && (com.shopify.buy3.b_2.ha_2) edge.e("node") instanceof com.shopify.buy3.b_2.e9_2) {
                    CatalogItem item = ProductMapper.toProduct((com.shopify.buy3.b_2.e9_2) edge.e("node"));
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
            io.realm.m0_2.a0();
            // Only the newly mapped page goes to the fetch, while the merged copy travels
            // separately in the callback; the listener hears from ProductFetchCallback, not from
            // here.
            RealmQueries.fetchProductListAsync(items, new ProductFetchCallback(products, search, activity, query, type, filters, edges, sortKey, listener, response));
        } else {
            // An empty page reports the cached products with count 0 and skips the async
            // showcase fetch.
            listener.onCartUpdated(products, null, 0, search.n().n(), (List) search.e("productFilters"), search.o());
        }
    }

    public SearchPageTask(io.realm.RealmList cachedProducts, n9.b_2 response, Activity activity, String query, String type, List filters, SortKey sortKey, CartUpdateListener listener) {
        this.cachedProducts = cachedProducts;
        this.response = response;
        this.activity = activity;
        this.query = query;
        this.type = type;
        this.filters = filters;
        this.sortKey = sortKey;
        this.listener = listener;
    }
}
