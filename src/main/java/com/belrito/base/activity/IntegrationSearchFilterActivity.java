/*
 * Drives a search screen with three visible states: suggestions, progress, and results with their
 * count, switched by showSuggestions, search and onCartUpdated. Text changes go to suggest.
 * Submitting and tapping the search button both click the button, whose ClickDispatcher posts a
 * FilterEvent that onFilterEvent answers while the screen is started. search picks one of three
 * backends, and the results come back to this screen, a CartUpdateListener, in onCartUpdated. The
 * filter and scan screens answer in onActivityResult, which stores the picks and clicks the search
 * button again, so every search takes the same route.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.util.TextUtil;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CartUpdateListener;
import app.callbacks2.ActivityBoundCallback;
import app.callbacks2.BasketCallback;
import app.callbacks2.ResultForwarder;
import app.callbacks2.FilterClickListener;
import app.dispatch.DispatchRunnable;
import app.filters.SelectedFilter;
import app.graphql.CompletionCallback;
import app.graphql.SearchClient;
import app.graphql.ShopifyRepository;
import app.listeners.OnClickDispatcher;
import app.model.AppPlugin;
import app.model.SortKey;
import app.ui.click.ClickDispatcher;
import events.FilterEvent;
import filters.FilterUtils;

/**
 * The product search, through the store's search integration (Searchanise, Searchspring) or the
 * Storefront. Typing shows suggestions (or the recent searches for no text); the search button
 * searches (ClickDispatcher posts the FilterEvent this screen answers); the results come with their
 * count. The filter button opens the filter screen with the results' filters (FilterClickListener),
 * whose picks search again; the scan button scans a barcode, whose text is then searched for.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements CartUpdateListener {

    /** The request code under which the scanner answers (the scan intent integrator's). */
    public static final int SCAN_REQUEST_CODE = 0x0000c0de;

    public SearchView searchView;
    public View searchInput;
    public TextView itemCountText;
    public View progressView;
    public View noResultView;
    public View suggestionsView;
    public RecyclerView resultRecycler;
    public Theme1ItemListAdapter resultAdapter;
    public SearchRecentAndPopularFragments suggestionsFragment;

    /** The category searched in ("categoryId" extra), or null for the whole store. */
    public String categoryId;
    public ArrayList<SelectedFilter> selectedFilters;
    public SortKey selectedSortKey;
    /** The search integration's last answer, for the filter screen. */
    public JSONObject responseObject;
    /** The Storefront's filters of the last results, and the highest price they allow (computed once per results). */
    public List<com.shopify.buy3.b_2.e5_2> shopifyFilters;
    /**
     * Set back to true whenever new Storefront filters arrive, so the highest price is worked out
     * again for them.
     */
    public boolean shouldCalculateMaxPrice = true;
    public Float maxPrice;
    public int totalSearchCount;
    /** The filter parameters the filter screen returned, for the search integration. */
    public Object filterPayload;
    /** The picks the shown results were found with. */
    public Object filterSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basket_activity_search);
        categoryId = getIntent().getStringExtra("categoryId");
        searchView = findViewById(R.id.searchView);
        searchInput = searchView;
        itemCountText = findViewById(R.id.searchItemCount);
        progressView = findViewById(R.id.searchProgress);
        noResultView = findViewById(R.id.searchNoResult);
        suggestionsView = findViewById(R.id.searchSuggestions);
        resultRecycler = findViewById(R.id.searchResultRecycler);
        resultAdapter = new Theme1ItemListAdapter(this, "search");
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setAdapter(resultAdapter);

        findViewById(R.id.searchBackButton).setOnClickListener(new OnClickDispatcher(this));
        final View searchButton = findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new ClickDispatcher(this));
        // One listener class serves both buttons, told apart by 0 for the filter screen and 1 for
        // the scanner.
        findViewById(R.id.searchFilterButton).setOnClickListener(new FilterClickListener(this, 0));
        findViewById(R.id.searchScanButton).setOnClickListener(new FilterClickListener(this, 1));
        // Submit clicks the button rather than searching itself, so submitting and tapping take
        // the same route. Every text change asks for suggestions, which also hides the results.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                searchButton.performClick();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                suggest(text);
                return true;
            }
        });

        suggestionsFragment = new SearchRecentAndPopularFragments();
        // The suggestions fragment is attached at start so showRecent can be called on it before
        // any typing.
        replaceFragment(R.id.searchSuggestions, this, suggestionsFragment, "suggestions", (short) 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen is registered only between onStart and onStop, so FilterEvents posted while
        // it is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Searches for text as if typed and sent. */
    public void searchFor(String text) {
        // false keeps setQuery from submitting, which would click the button a second time. The
        // text change still runs suggest, and the search started by the click then hides the
        // suggestions again.
        searchView.setQuery(text, false);
        findViewById(R.id.searchButton).performClick();
    }

    /** "SEARCH" searches the typed text; "FILTER" the same with payload as filter parameters. */
    @Subscribe
    public void onFilterEvent(FilterEvent event) {
        if ("SEARCH".equals(event.type)) {
            // null makes search build the filter parameters from selectedFilters itself.
            search(null);
        } else if ("FILTER".equals(event.type)) {
            search((String) event.payload);
        }
    }

    /**
     * Searches the typed text (trimmed) with the picked filters and sort, in the category when one
     * was given (no text: all its products). No text and no category searches nothing: the recent
     * searches show instead.
     */
    public void search(String filterParams) {
        String text = searchView.getQuery().toString().trim();
        // An empty query with a category still searches: it lists the category's products.
        if (text.isEmpty() && categoryId == null) {
            showSuggestions();
            suggestionsFragment.showRecent();
            return;
        }
        // The trimmed text is added to the recent searches even when it is empty, which happens
        // for a category listing.
        SearchRecentAndPopularFragments.addRecentSearch(text);
        // This records the picks these results come from. It holds the same list object, not a
        // copy.
        filterSelection = selectedFilters;
        suggestionsView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        String collectionId = categoryId == null ? null : TextUtil.parseCategoryId(categoryId);
        if (isIntegrationSearch()) {
            // Integration searches always ask for page 1. Ready-made parameters from a "FILTER"
            // event replace those built from selectedFilters; e.g. payload P sends textParam(text)
            // followed by P.
            String params = SearchClient.textParam(text) + (filterParams != null ? filterParams : FilterUtils.toFilterParams(selectedFilters));
            SearchClient.search(SearchClient.buildSearchQuery(collectionId, params, 1, FilterUtils.toSortParams(selectedSortKey)),
                    new ResultForwarder(this, this));
        } else if (text.isEmpty()) {
            // With no text, the Storefront route lists the collection's products instead of
            // searching.
            ShopifyRepository.getShopifyCollectionProducts(this, collectionId, selectedSortKey, null, selectedFilters, this);
        } else {
            ShopifyRepository.getShopifySearchProducts(this, text, selectedSortKey, null, selectedFilters, this);
        }
    }

    /** The results' first page: shown with the number of products found. */
    @Override
    public void onCartUpdated(List items, String cursor, Integer count, Boolean hasMore, List filters, int total) {
        progressView.setVisibility(View.GONE);
        // The list is replaced rather than added to, because this is a first page of results.
        resultAdapter.clearItems();
        if (items != null) {
            resultAdapter.addItems(items);
        }
        resultAdapter.notifyDataSetChanged();
        resultRecycler.setVisibility(View.VISIBLE);
        totalSearchCount = total;
        // The count shown is total, which may exceed the items on this page; e.g. 20 items with
        // total 143 shows 143 followed by the items label.
        itemCountText.setText(total + " " + getString(R.string.search_filter_text_items));
        itemCountText.setVisibility(View.VISIBLE);
        // Null or empty items show the no-result view next to the count.
        noResultView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        // null filters keep the previous Storefront filters and leave the flag as it was.
        if (filters != null) {
            shopifyFilters = filters;
            shouldCalculateMaxPrice = true;
        }
        // DispatchRunnable gets its own copy of the items, or an empty list when none came.
        new DispatchRunnable(this, items == null ? new ArrayList<Object>() : new ArrayList<Object>(items)).run();
    }

    /** Suggestions for typed text (the recent searches for none), shown in place of the results. */
    private void suggest(String text) {
        showSuggestions();
        // Blank text, after trimming, shows the recent searches without any request.
        if (text == null || text.trim().isEmpty()) {
            suggestionsFragment.showRecent();
            return;
        }
        CompletionCallback callback = new BasketCallback(new ActivityBoundCallback(this));
        // With no search integration and the Storefront filter plugin off, no suggestions are
        // requested, though the suggestions view is still shown.
        if (isIntegrationSearch()) {
            SearchClient.search(SearchClient.buildSuggestQuery(text.trim()), callback);
        } else if (AppPlugin.isShopifyFilterEnabled()) {
            ShopifyRepository.getPredictiveSearch(text.trim(), callback);
        }
    }

    private void showSuggestions() {
        suggestionsView.setVisibility(View.VISIBLE);
        resultRecycler.setVisibility(View.GONE);
        itemCountText.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
    }

    /**
     * True when either search integration plugin is on; otherwise the Storefront is searched.
     */
    private static boolean isIntegrationSearch() {
        return AppPlugin.isSearchaniseEnabled() || AppPlugin.isSearchSpringEnabled();
    }

    /**
     * The filter screen's picks (request 100) search again; a scanned barcode's text (the scanner's
     * "SCAN_RESULT") is searched for.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty answers change nothing, from both the filter screen and the scanner.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 100) {
            // The list is replaced wholesale and becomes null if the filter screen sent none. The
            // sort key is kept unless a new one came.
            selectedFilters = (ArrayList<SelectedFilter>) data.getSerializableExtra("selectedFilterList");
            if (data.getSerializableExtra("selectedSortKey") != null) {
                selectedSortKey = (SortKey) data.getSerializableExtra("selectedSortKey");
            }
            filterPayload = data.getStringExtra("filterParams");
            // Clicking the button searches through the usual route with the new picks.
            findViewById(R.id.searchButton).performClick();
        } else if (requestCode == SCAN_REQUEST_CODE && data.getStringExtra("SCAN_RESULT") != null) {
            searchFor(data.getStringExtra("SCAN_RESULT"));
        }
    }
}
