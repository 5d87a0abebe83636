/*
 * Once a preceding step reports that it has loaded, looks up the list fragment's category and
 * starts a product search for it. The search uses the fragment's filter params, current page and
 * sort params, and its result goes to ListResultListener with the same view and reset flag.
 */
package app.callback2;

import android.view.View;

import app.callbacks.FilterAdapterHolder;
import app.callbacks.RealmQueries;
import app.graphql.SearchClient;
import app.model.Product;

import com.belrito.base.fragment.BaseListFragment;

public final class ListLoadCallback implements FilterAdapterHolder {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean reset;

    @Override
    public final void onComplete(boolean loaded) {
        // When loaded is false nothing happens, and the view keeps its current visibility.
        if (loaded) {
            view.setVisibility(View.GONE);
            Product category = RealmQueries.findCategoryByCategoryId(io.realm.m0_2.a0(), fragment.categoryId);
            // If the category is missing from the local store, the view stays hidden and no search
            // is sent.
            if (category != null) {
                String query = SearchClient.buildSearchQuery(category.getShopifyId(), fragment.filterParams, fragment.currentPage, fragment.sortParams);
                view.setVisibility(View.VISIBLE);
                SearchClient.search(query, new ListResultListener(fragment, view, reset));
            }
        }
    }

    public ListLoadCallback(BaseListFragment fragment, View view, boolean reset) {
        this.fragment = fragment;
        this.view = view;
        this.reset = reset;
    }
}
