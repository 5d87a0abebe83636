/*
 * Runnable that hands one finished request's answer to its screen. Each public constructor fixes a
 * kind code (1 filters, 2 orders, 3 search, 4 product, 5 shipping, 6 page), and run switches on
 * it, casting target and callback back to the types that constructor took. Each kind has a
 * fallback when the answer failed or is missing: the page, product or order list as it was, an
 * empty search answer, a false to the filter holder, or the shipping step's own message.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callback2.OrderResultListener;
import app.callback2.ShippingErrorTask;

import app.callbacks.CartUpdateListener;
import app.callbacks.FilterAdapterHolder;
import app.callbacks.RealmQueries;
import app.model.AppPlugin;
import app.graphql.CompletionCallback;
import app.model.CatalogItem;
import app.model.Page;
import app.search.SearchResultParser;
import filters.FilterUtils;

/**
 * Hands a search integration's answer (results[0], its JSON) to the screen that asked, on the UI
 * thread (ResultForwarder). The constructor used fixes which screen and what it is told.
 * The other constructors hand on the order list, a translated page or product, and the shipping
 * step's answer.
 */
public final class ResultDispatch implements Runnable {

    /**
     * Set only by the constructors, so each kind's casts in run match the objects stored.
     */
    private final int kind;
    private final Object target;
    private final boolean success;
    private final Object[] results;
    private final Object callback;

    /** The filter screen's reload: its results and offered filters, then holder is told. */
    public ResultDispatch(CommonFiltersActivity activity, boolean success, Object[] results, FilterAdapterHolder holder) {
        this(1, activity, success, results, holder);
    }

    /** The search screen's results, given to listener as a page of products. */
    public ResultDispatch(IntegrationSearchFilterActivity activity, boolean success, Object[] results, CartUpdateListener listener) {
        this(3, activity, success, results, listener);
    }

    /** A page after its translation (PageResultDispatcher): callback gets the translated page, else page as it was. */
    public ResultDispatch(boolean success, Object[] results, CompletionCallback callback, Page page) {
        this(6, page, success, results, callback);
    }

    /** The order history after its translation: the translated orders, else the order's own list. */
    public ResultDispatch(OrderResultListener listener, boolean success, Object[] results, com.shopify.buy3.b_2.d8_2 order) {
        this(2, listener, success, results, order);
    }

    /** A product after its translation: it is stored, then callback gets it (translated, else product as it was). */
    public ResultDispatch(boolean success, Object[] results, CompletionCallback callback, CatalogItem product) {
        this(4, product, success, results, callback);
    }

    /**
     * The shipping step's answer (TaskDispatcher type 29): success ends the step; a failure shows
     * the error the call handed back (args), or values, the step's own message, when there is none.
     */
    public ResultDispatch(CommonShippingFragment fragment, boolean success, Object[] values, Object[] args) {
        // args is stored as results and values as callback, so run tries the error the call handed
        // back first and falls back to the step's own message.
        this(5, fragment, success, args, values);
    }

    private ResultDispatch(int kind, Object target, boolean success, Object[] results, Object callback) {
        this.kind = kind;
        this.target = target;
        this.success = success;
        this.results = results;
        this.callback = callback;
    }

    @Override
    public void run() {
        // response is set only for a successful answer whose first result is a JSONObject; kinds 1
        // and 3 read it, the others read results directly.
        JSONObject response = success && results != null && results.length > 0 && results[0] instanceof JSONObject
                ? (JSONObject) results[0] : null;
        switch (kind) {
            case 2: {
                CommonOrderFragment fragment = ((OrderResultListener) target).fragment;
                // A successful answer's first result is cast to List without a check; on failure,
                // or with no results, the order's own n() list is shown.
                List orders = success && results != null && results.length > 0
                        ? (List) results[0] : ((com.shopify.buy3.b_2.d8_2) callback).n();
                fragment.recyclerView.setAdapter(new OrderShopifyAdapter(orders, fragment.getActivity(), fragment.progressBar));
                return;
            }
            case 4: {
                CatalogItem product = success && results != null && results.length > 0 && results[0] instanceof CatalogItem
                        ? (CatalogItem) results[0] : (CatalogItem) target;
                // The product is saved whether or not translation worked, and callback always
                // hears true.
                RealmQueries.saveProductMergingId(product);
                ((CompletionCallback) callback).onResult(true, product);
                return;
            }
            case 5: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                if (success) {
                    fragment.completeShipping();
                } else {
                    // results here holds args; when it is null or empty, the step's own values go
                    // to ShippingErrorTask instead.
                    new ShippingErrorTask(fragment, results != null && results.length > 0 ? results : (Object[]) callback, 1).run();
                }
                return;
            }
            case 6: {
                ((CompletionCallback) callback).onResult(true,
                        success && results != null && results.length > 0 && results[0] instanceof Page ? results[0] : target);
                return;
            }
            case 1: {
                CommonFiltersActivity activity = (CommonFiltersActivity) target;
                FilterAdapterHolder holder = (FilterAdapterHolder) callback;
                // A missing response tells the holder false and leaves the activity's earlier
                // results and filters in place.
                if (response == null) {
                    holder.onComplete(false);
                    return;
                }
                // All three fields are set before the holder hears true, so the holder reads fresh
                // data.
                activity.filterResult = SearchResultParser.parseItems(response);
                activity.filterItems = FilterUtils.fromFacets(response);
                activity.totalCount = SearchResultParser.totalCount(response);
                holder.onComplete(true);
                return;
            }
            default: {
                // Kind 3, the search screen, is the only constructor that ends up here.
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) target;
                CartUpdateListener listener = (CartUpdateListener) callback;
                if (response == null) {
                    // The empty answer: nulls, no more pages and a total of 0.
                    listener.onCartUpdated(null, null, null, null, null, 0);
                    return;
                }
                activity.responseObject = response;
                ArrayList<CatalogItem> items = SearchResultParser.parseItems(response);
                // With Searchanise on, hasNextPage decides whether more results exist; otherwise
                // parsePageInfo(response, 1).hasMore does.
                boolean more = AppPlugin.isSearchaniseEnabled() ? SearchResultParser.hasNextPage(response)
                        : SearchResultParser.parsePageInfo(response, 1).hasMore;
                // A null item list is reported as a count of 0, while the total comes from the
                // response itself.
                listener.onCartUpdated(items, null, items == null ? 0 : items.size(), more, null,
                        SearchResultParser.totalCount(response));
            }
        }
    }
}
