/*
 * Does UI-thread work for two flows, chosen by the constructor used. Type 0 applies a search
 * result to a list fragment: it hides the progress view, stores the JSON response, clears the list
 * if asked, appends the parsed items and updates hasMore. Type 1 opens a product list from a
 * showcase: it builds a sort key, posts CategorySelectedEvent, packs the arguments into a bundle
 * and replaces the container fragment. As in the other runnables, the fields are generic slots
 * that run() casts back according to type.
 */
package app.callback2;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import app.callbacks.RealmQueries;
import app.events.CategorySelectedEvent;
import app.model.AppPlugin;
import app.model.CatalogItem;
import app.model.SortKey;
import app.search.PageInfo;
import app.search.SearchResultParser;
import app.util.BundleBuilder;

import com.belrito.base.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.AppConstants;
import com.belrito.base.util.ShowcaseNavigator;
import com.belrito.base.util.TextUtil;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UiUpdateRunnable implements Runnable {

    /**
     * 0 from the search-result constructor and 1 from the showcase constructor; any value other
     * than 0 takes the default branch.
     */
    public final int type;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final boolean success;
    public final boolean flag;
    public UiUpdateRunnable(ListResultListener listener, View view, boolean success, Object[] results, boolean reset) {
        this.type = 0;
        this.owner = listener;
        this.first = view;
        this.success = success;
        this.second = results;
        this.flag = reset;
    }

    public UiUpdateRunnable(ShowcaseNavigator navigator, boolean success, boolean reverse, String sortKeyName, String categoryId) {
        this.type = 1;
        this.owner = navigator;
        this.success = success;
        this.flag = reverse;
        this.first = sortKeyName;
        this.second = categoryId;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ListResultListener listener = (ListResultListener) this.owner;
                View view = (View) this.first;
                Object[] results = (Object[]) this.second;
                boolean reset = this.flag;

                try {
                    // The view is hidden before success is checked, so a failed search hides it
                    // too.
                    view.setVisibility(View.GONE);
                    if (success) {
                        // results[0] must be the JSONObject response. An empty array or a
                        // different type throws, the catch ignores it, and the view stays hidden.
                        listener.fragment.searchResponse = (JSONObject) results[0];

                        Theme1ItemListAdapter adapter;
                        // With reset, the current items are dropped and the list returns to the
                        // top, so the new results replace the old ones.
                        if (reset) {
                            adapter = (Theme1ItemListAdapter) listener.fragment.adapter;
                            adapter.clearItems();
                            listener.fragment.recyclerView.scrollToPosition(0);
                        }

                        adapter = (Theme1ItemListAdapter) listener.fragment.adapter;
                        ArrayList<CatalogItem> items = SearchResultParser.parseItems(listener.fragment.searchResponse);
                        adapter.addItems(items);
                        PageInfo pageInfo;
                        // When isSearchaniseEnabled() is true, hasMore needs the response to parse
                        // into a non-null item list and hasNextPage to be true. Otherwise hasMore
                        // comes from page info parsed from the response and currentPage.
                        if (AppPlugin.isSearchaniseEnabled()) {
                            listener.fragment.hasMore = SearchResultParser.parseItems(listener.fragment.searchResponse) != null && SearchResultParser.hasNextPage(listener.fragment.searchResponse);
                        } else {
                            pageInfo = SearchResultParser.parsePageInfo(listener.fragment.searchResponse, listener.fragment.currentPage);
                            listener.fragment.hasMore = pageInfo.hasMore;
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            default: {
                ShowcaseNavigator navigator = (ShowcaseNavigator) this.owner;
                boolean reverse = this.flag;
                String sortKeyName = (String) this.first;
                String categoryId = (String) this.second;
                // Nothing happens when success is false.
                if (success) {
                    SortKey sortKey = new SortKey();
                    sortKey.reverse = reverse;
                    // The sort key name is converted with fromGraphQl, and the key is marked not
                    // selected.
                    sortKey.key = com.shopify.buy3.b_2.f9_2.fromGraphQl(sortKeyName);
                    sortKey.setSelected(false);
                    // The category must exist in the local store, because getShopifyId is called
                    // on the lookup result directly.
                    CategorySelectedEvent event = new CategorySelectedEvent(RealmQueries.findCategoryByCategoryId(io.realm.m0_2.a0(), categoryId).getShopifyId());
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    BundleBuilder builder = BundleBuilder.create();
                    ((ArrayMap) builder.values).put("sortKey", sortKey);
                    String showcaseId = navigator.showcaseId;
                    ((ArrayMap) builder.values).put("showcaseId", showcaseId);
                    ((ArrayMap) builder.values).put("from", "SHOWCASE");
                    ((ArrayMap) builder.values).put("categoryId", categoryId);
                    Bundle bundle = builder.build();
                    // navigator.context must be a BelritoBaseActivity for this cast and for
                    // replaceFragment.
                    BelritoBaseActivity activity = (BelritoBaseActivity) navigator.context;
                    String menuType = AppConstants.MenuType.PRODUCT.toString();
                    BaseFragment fragment = TextUtil.createFragment(menuType, true, activity, bundle);
                    // Replaces whatever is in R.id.container with the new PRODUCT fragment under
                    // the tag "showcase".
                    activity.replaceFragment(R.id.container, activity, fragment, "showcase", (short) 0);
                }
            }
        }

    }
}
