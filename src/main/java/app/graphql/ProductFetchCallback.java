/*
 * Appends a saved page to the shown products and reports it, reading paging data from the search
 * object and from the edges captured at construction. The products list is changed in place,
 * whereas the collection page path builds a copy.
 */
package app.graphql;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.List;

import app.callbacks.CartUpdateListener;
import app.model.SortKey;

import io.realm.RealmList;

/**
 * Told when a search page's products are saved: they join the products already shown, and the
 * listener gets the list with the page's last cursor, its count, whether more follow, the search's
 * product filters and total count.
 */
public final class ProductFetchCallback implements CompletionCallback {
    public final RealmList products;
    public final com.shopify.buy3.b_2.ia_2 search;
    public final Activity activity;
    public final String query;
    public final String type;
    public final List filters;
    public final List edges;
    public final SortKey sortKey;
    public final CartUpdateListener listener;
    public final n9.b_2 response;

    public ProductFetchCallback(RealmList products, com.shopify.buy3.b_2.ia_2 search, Activity activity, String query,
                                String type, List filters, List edges, SortKey sortKey,
                                CartUpdateListener listener, n9.b_2 response) {
        this.products = products;
        this.search = search;
        this.activity = activity;
        this.query = query;
        this.type = type;
        this.filters = filters;
        this.edges = edges;
        this.sortKey = sortKey;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        int added = 0;
        // On failure, or when args has an unexpected shape, nothing is added and added stays 0,
        // but the listener is still called.
        if (success && args != null && args.length > 0 && args[0] instanceof List) {
            added = ((List) args[0]).size();
            products.addAll((List) args[0]);
        }
        // The cursor comes from the last edge, so edges must hold at least one entry or this line
        // throws.
        String cursor = (String) ((q9.a_2) edges.get(edges.size() - 1)).e("cursor");
        listener.onCartUpdated(products, cursor, added, search.n().n(), (List) search.e("productFilters"), search.o());
    }
}
