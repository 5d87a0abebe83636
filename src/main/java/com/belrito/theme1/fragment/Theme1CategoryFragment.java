/*
 * Lists a category's or a search's products page by page. onCreateView reads the arguments, builds
 * the adapter and the scroll listener, and calls loadProducts, which clears the paging cursor and
 * calls requestPage. requestPage picks the Storefront query by mode (search, all products,
 * search-integration category or collection). The first page comes back to onCartUpdated, while
 * reloads and later pages go to a CallbackAdapter. The visibility of loadingView and pageProgress
 * tells loadNextPage whether a page is in flight, so those views also act as loading flags.
 */
package com.belrito.theme1.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.background.task.PendingTaskRunnable;
import app.callback2.ListLoadCallback;
import app.callbacks.CartUpdateListener;
import app.callbacks.RealmQueries;
import app.callbacks2.CallbackAdapter;
import app.category.CategorySortCallback;
import app.filters.SelectedFilter;
import app.graphql.ShopifyRepository;
import app.model.AppPlugin;
import app.model.Product;
import app.model.SortKey;
import app.ui.click.ClickDispatcher;
import app.views.LoadingDialog;
import filters.FilterUtils;
import io.realm.m0_2;

/**
 * The Theme1 product list of a category (arguments "categoryId", "all" or none for every product) or
 * of a search ("searchQuery"), loaded from the Storefront a page at a time
 * (TextUtil.getPageSize()) in the chosen sort. The first page goes through PendingTaskRunnable,
 * which also shows the empty state; later pages and reloads through CallbackAdapter and
 * DataLoadRunnable.
 */
public class Theme1CategoryFragment extends BaseListFragment implements CartUpdateListener {

    /** Sort keys offered by the sort button, as Storefront collection sort key names, and which are reversed. */
    private static final String[] SORT_KEYS = {"BEST_SELLING", "TITLE", "PRICE", "PRICE", "CREATED"};
    /**
     * Parallel to SORT_KEYS and SORT_LABELS by index. PRICE appears twice, ascending and then
     * reversed (high to low), and CREATED is offered only reversed (newest first).
     */
    private static final boolean[] SORT_REVERSED = {false, false, false, true, true};
    private static final int[] SORT_LABELS = {R.string.catalog_sort_best_selling, R.string.catalog_sort_title,
            R.string.catalog_sort_price_low, R.string.catalog_sort_price_high, R.string.catalog_sort_newest};

    public List fetchedProducts;
    public String headerText;
    /**
     * Non-null means search mode; loadProducts overwrites it, so a new search can replace the list
     * without a new fragment.
     */
    public String searchQuery;
    /** What the list is narrowed from: the search query or the collection (none for "all"); the filter button needs it. */
    public String searchText;
    public List filterList;
    /**
     * Null when no "sortKey" argument was given; updateSortView then shows best selling.
     */
    public SortKey sortKey;
    public View loadingView;
    /**
     * While visible it marks a reload or a later page in flight, and loadNextPage will not start
     * another request.
     */
    public View pageProgress;
    /** The list's layout, shown once the first page brought products. */
    public View emptyLayout;
    public View noResultView;
    public View filterView;
    /** Closed when the first chunk arrives (an app.handler.ViewActionHandler), if set. */
    public Object actionHandler;
    /** Told when a chunk was applied (an app.search.SearchCompletionListener), if set. */
    public Object listener;
    public TextView headerView;
    public TextView sortText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.catalog_fragment_product_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        categoryId = args.getString("categoryId");
        searchQuery = args.getString("searchQuery");
        headerText = args.getString("title");
        sortKey = (SortKey) args.getSerializable("sortKey");
        // For example, searchQuery "shoes" gives "shoes"; categoryId "all" with no search gives
        // null; categoryId "123" with no search gives "123".
        searchText = searchQuery != null ? searchQuery : "all".equals(categoryId) ? null : categoryId;

        headerView = root.findViewById(R.id.listHeader);
        sortText = root.findViewById(R.id.sortText);
        loadingView = root.findViewById(R.id.listLoading);
        pageProgress = root.findViewById(R.id.pageProgress);
        emptyLayout = root.findViewById(R.id.emptyLayout);
        noResultView = root.findViewById(R.id.noResultView);
        filterView = root.findViewById(R.id.filterButton);
        filterView.setOnClickListener(new ClickDispatcher(this));
        recyclerView = root.findViewById(R.id.productRecycler);

        adapter = new Theme1ItemListAdapter(getContext(), searchQuery != null ? searchQuery : categoryId);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on every scroll event once the last item is fully visible, and
                // loadNextPage's own checks stop duplicate requests. With an empty list -1 >= -1
                // holds too, but nextPage is null then.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        root.findViewById(R.id.sortButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortOptions();
            }
        });
        if (headerText != null) {
            showHeader(headerText);
        }
        updateSortView();
        // The first load passes reset false, so its page comes back through this fragment's
        // onCartUpdated.
        loadProducts(searchQuery, false, sortKey, filterList);
        return root;
    }

    public boolean isSearchMode() {
        return searchQuery != null;
    }

    public void showHeader(String text) {
        headerView.setText(text);
        headerView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the first page for query (a search, or null for the category) in sortKey. With reset
     * the list is emptied and filled again when the page arrives; without it the page is the
     * list's first.
     */
    public void loadProducts(String query, boolean reset, SortKey sortKey, List filters) {
        searchQuery = query;
        // The filter button (ClickDispatcher) hands the sort on as selectedSortKey.
        this.sortKey = selectedSortKey = sortKey;
        filterList = filters;
        // Clearing the cursor stops a scroll during this load from requesting a page of the
        // previous query.
        nextPage = null;
        if (reset) {
            pageProgress.setVisibility(View.VISIBLE);
            // With reset, the page goes to a CallbackAdapter with a LoadingDialog and true;
            // without it, to this fragment's onCartUpdated.
            requestPage(null, new CallbackAdapter(this, new LoadingDialog(getActivity()), pageProgress, true));
        } else {
            loadingView.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            requestPage(null, this);
        }
    }

    /** Loads the list again from its first page, in the current sort. */
    public void reload() {
        currentPage = 1;
        loadProducts(searchQuery, true, sortKey, filterList);
    }

    /** Loads the page after the last one shown, if there is one and no page is loading. */
    public void loadNextPage() {
        // For example, if a page arrived with hasMore null or false, reaching the end does
        // nothing. Only Boolean.TRUE, a cursor and no visible progress view let the next request
        // start.
        boolean loading = loadingView.getVisibility() == View.VISIBLE || pageProgress.getVisibility() == View.VISIBLE;
        if (loading || nextPage == null || !Boolean.TRUE.equals(hasMore)) {
            return;
        }
        pageProgress.setVisibility(View.VISIBLE);
        // A later page gets no dialog, only pageProgress, and false as the last argument.
        requestPage(nextPage, new CallbackAdapter(this, (LoadingDialog) null, pageProgress, false));
    }

    /** Shows the name of the current sort. */
    public void updateSortView() {
        // Best selling is the fallback label when no entry matches, for example a null sortKey or
        // a key this list does not offer.
        int label = R.string.catalog_sort_best_selling;
        for (int i = 0; i < SORT_KEYS.length; i++) {
            // Both the name and the direction have to match, and a null reverse counts as false.
            // PRICE with reverse true picks index 3, the high-to-low label.
            if (sortKey != null && sortKey.key != null && SORT_KEYS[i].equals(sortKey.key.toString())
                    && SORT_REVERSED[i] == Boolean.TRUE.equals(sortKey.reverse)) {
                label = SORT_LABELS[i];
            }
        }
        sortText.setText(label);
    }

    private void showSortOptions() {
        String[] labels = new String[SORT_LABELS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(SORT_LABELS[i]);
        }
        // The dialog builds a SortKey from the chosen index and leaves applying it to
        // CategorySortCallback.
        final CategorySortCallback callback = new CategorySortCallback(this);
        new AlertDialog.Builder(getActivity())
                .setItems(labels, (dialog, which) -> {
                    SortKey chosen = new SortKey();
                    chosen.key = com.shopify.buy3.b_2.f9_2.fromGraphQl(SORT_KEYS[which]);
                    chosen.reverse = SORT_REVERSED[which];
                    callback.onSortSelected(chosen);
                })
                .show();
    }

    /** Asks the Storefront for the page after cursor after (null: the first) of this list. */
    private void requestPage(String after, CartUpdateListener pageListener) {
        // Search is checked first, so a search query wins over any categoryId.
        if (isSearchMode()) {
            ShopifyRepository.getShopifySearchProducts(getActivity(), searchQuery, sortKey, after, filterList, pageListener);
        } else if (categoryId == null || "all".equals(categoryId)) {
            // The all-products query takes a product sort key: the same name, CREATED_AT for CREATED.
            SortKey order = new SortKey();
            // With no sortKey, order stays an empty SortKey.
            if (sortKey != null && sortKey.key != null) {
                String name = sortKey.key.toString();
                // For example, CREATED reversed becomes CREATED_AT reversed, while TITLE stays
                // TITLE.
                order.key = com.shopify.buy3.b_2.t9_2.valueOf("CREATED".equals(name) ? "CREATED_AT" : name);
                order.reverse = sortKey.reverse;
            }
            ShopifyRepository.getAllShopifyProducts(getActivity(), order, after, pageListener);
        } else if (AppPlugin.isSearchaniseEnabled() || AppPlugin.isSearchSpringEnabled()) {
            // A search integration lists the category by page number (nextPage), once its collection is stored.
            currentPage = after == null ? 1 : Integer.parseInt(after);
            nextPage = String.valueOf(currentPage + 1);
            sortParams = FilterUtils.toSortParams(sortKey);
            emptyLayout.setVisibility(View.VISIBLE);
            ListLoadCallback search = new ListLoadCallback(this,
                    loadingView.getVisibility() == View.VISIBLE ? loadingView : pageProgress, after == null);
            // A category already stored completes at once; otherwise loadShopifyCollections is
            // called with the same callback.
            if (RealmQueries.findCategoryByCategoryId(m0_2.a0(), categoryId) != null) {
                search.onComplete(true);
            } else {
                ShopifyRepository.loadShopifyCollections(getActivity(), null, search, new ArrayList());
            }
        } else {
            // A menu entry may name a collection directly rather than a stored category.
            Product category = RealmQueries.findCategoryByCategoryId(m0_2.a0(), categoryId);
            // For example, an id with no stored category is sent to the Storefront as the
            // collection id itself.
            String collectionId = category != null ? category.getShopifyId() : categoryId;
            ShopifyRepository.getShopifyCollectionProducts(getActivity(), collectionId, sortKey, after, filterList, pageListener);
        }
    }

    /** The filter screen's picks (request 100): the list loads again with them, in its sort. */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than request 100 with RESULT_OK and data is ignored, so a cancelled
        // filter screen keeps the current list.
        if (requestCode != 100 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        selectedFilters = (ArrayList<SelectedFilter>) data.getSerializableExtra("selectedFilterList");
        // The current sort is kept when the filter screen returns none.
        if (data.getSerializableExtra("selectedSortKey") != null) {
            sortKey = (SortKey) data.getSerializableExtra("selectedSortKey");
        }
        currentPage = 1;
        // The picks are passed on as filters, so loadProducts copies them into filterList as well.
        loadProducts(searchQuery, true, sortKey, selectedFilters);
        // Runs after loadProducts, so the label shows the sort the reload used.
        updateSortView();
    }

    /**
     * The first page arrived (items, the next page's cursor, hasNextPage, the collection's
     * Shopify filters): PendingTaskRunnable applies it on the UI thread.
     */
    @Override
    public void onCartUpdated(List items, String cursor, Integer count, Boolean hasNextPage, List filters, int total) {
        // Stored before the UI-thread hop, on the thread that delivered the page.
        shopifyFilters = filters;
        if (getActivity() != null) {
            // items is passed as both list arguments, and count and total are not passed on. A
            // fragment with no activity drops the page.
            getActivity().runOnUiThread(new PendingTaskRunnable(this, items, items, hasNextPage, cursor));
        }
    }
}
