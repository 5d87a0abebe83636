/*
 * Searches the store's products by text, either over the whole store or within the categories the
 * shopper ticks. onCreate sets up the views and the recent-searches fragment, then either loads
 * the categories or, when some are stored, posts a FlagEventTask. The activity listens on EventBus
 * only between onStart and onStop. FilterChangedEvent rebuilds the category boxes from
 * categoryList, and FilterEvent runs a search whose results reach ResultListener through
 * TaskDispatcher. An emptied search field brings the recent searches back.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.util.TextUtil;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.callback.CallbackDispatcher;
import app.callbacks.CartUpdateListener;
import app.callbacks.RealmQueries;
import app.events.FilterChangedEvent;
import app.graphql.ShopifyRepository;
import app.listeners.OnClickDispatcher;
import app.model.CatalogItem;
import app.model.Product;
import app.tasks.FlagEventTask;
import app.tracking.TaskDispatcher;
import app.ui.click.ClickDispatcher;
import events.FilterEvent;
import io.realm.m0_2;

/**
 * The Storefront product search with the store's categories to search in. With categories ticked
 * the search button searches their products for the typed text ("CATEGORY"), otherwise the whole
 * store ("SEARCH"); the results come with their count (TaskDispatcher, which also logs the search).
 * With no text typed the recent searches show.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity {

    /** How many recent searches are kept. */
    public static final int MAX_RECENT_SEARCHES = 10;

    /** The categories offered, by name. */
    public ArrayList<Product> categoryList = new ArrayList<>();
    /** The categories ticked. */
    public ArrayList<Product> categories = new ArrayList<>();
    /**
     * The trimmed text of the last search sent; empty until then.
     */
    public String searchText = "";
    public EditText searchInput;
    public TextView itemCountText;
    public View progressView;
    public View noResultView;
    public View suggestionsView;
    public LinearLayout categoryLayout;
    public RecyclerView resultRecycler;
    public Theme1ItemListAdapter resultAdapter;
    public SearchRecentAndPopularFragments suggestionsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basket_activity_search_categories);
        searchInput = findViewById(R.id.searchInput);
        itemCountText = findViewById(R.id.searchItemCount);
        progressView = findViewById(R.id.searchProgress);
        noResultView = findViewById(R.id.searchNoResult);
        suggestionsView = findViewById(R.id.searchSuggestions);
        categoryLayout = findViewById(R.id.searchCategoryLayout);
        resultRecycler = findViewById(R.id.searchResultRecycler);
        resultAdapter = new Theme1ItemListAdapter(this, "search");
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setAdapter(resultAdapter);
        findViewById(R.id.searchBackButton).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.searchButton).setOnClickListener(new OnClickDispatcher(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field brings the recent searches back at once, without a search
                // being sent.
                if (s.toString().trim().isEmpty()) {
                    showRecent();
                }
            }
        });
        suggestionsFragment = new SearchRecentAndPopularFragments();
        // The suggestions fragment fills the searchSuggestions container, which shows while no
        // results do.
        replaceFragment(R.id.searchSuggestions, this, suggestionsFragment, "suggestions", (short) 0);

        // The categories come from the store; when none are stored yet they are loaded first.
        if (RealmQueries.queryVisibleCategories(m0_2.a0()).isEmpty()) {
            // CallbackDispatcher receives the loaded collections.
            ShopifyRepository.loadShopifyCollections(this, null, new CallbackDispatcher(this), new ArrayList());
        } else {
            // Posted to the main looper rather than run here, so it runs only after onCreate has
            // returned.
            new Handler(Looper.getMainLooper()).post(new FlagEventTask(this, true));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events arrive only while the
        // screen is visible, and the activity is never registered twice, which EventBus refuses.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Shows the categories offered, each with a box to search in it. */
    @Subscribe
    public void onFilterChanged(FilterChangedEvent event) {
        // Rebuilding from scratch on each event avoids duplicate boxes; each box starts ticked
        // when its category is already in categories, so ticks survive a rebuild.
        categoryLayout.removeAllViews();
        for (final Product category : categoryList) {
            CheckBox box = new CheckBox(this);
            box.setText(category.name);
            box.setChecked(categories.contains(category));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // A tick adds the category and an untick removes it; the list is read when a
                    // category search starts.
                    if (checked) {
                        categories.add(category);
                    } else {
                        categories.remove(category);
                    }
                }
            });
            categoryLayout.addView(box);
        }
    }

    /** Searches for text as if typed and sent. */
    public void searchFor(String text) {
        searchInput.setText(text);
        // The click goes through the button's own listener, so the search takes the same path as a
        // tap.
        findViewById(R.id.searchButton).performClick();
    }

    /**
     * "SEARCH" searches the store for the typed text; "CATEGORY" lists the ticked categories'
     * products that have it in their name.
     */
    @Subscribe
    public void onFilterEvent(FilterEvent event) {
        // Any other event type is ignored.
        if (!"SEARCH".equals(event.type) && !"CATEGORY".equals(event.type)) {
            return;
        }
        TextUtil.hideKeyboard(this);
        searchText = searchInput.getText().toString().trim();
        boolean inCategories = "CATEGORY".equals(event.type);
        // Empty text in a store search shows the recent searches instead; a category search goes
        // on.
        if (searchText.isEmpty() && !inCategories) {
            showRecent();
            return;
        }
        // Recorded among the recent searches before the request is sent.
        SearchRecentAndPopularFragments.addRecentSearch(searchText);
        suggestionsView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // The old results are cleared first, because ResultListener appends to the adapter.
        resultAdapter.clearItems();
        resultAdapter.notifyDataSetChanged();
        if (inCategories) {
            // Once every ticked category answered, its products with the text in their name go on, each once.
            LinkedHashMap<String, CatalogItem> found = new LinkedHashMap<>();
            // A one-element array lets the lambdas count down the categories still to answer; the
            // results go on when the count reaches 0.
            int[] waiting = {categories.size()};
            for (Product category : categories) {
                ShopifyRepository.getShopifyCollectionProducts(this, category.getShopifyId(), null, null, null,
                        (items, cursor, count, hasMore, filters, total) -> {
                            for (CatalogItem product : items == null ? new ArrayList<CatalogItem>() : items) {
                                // The match ignores case, so "Shirt" matches the text "sh".
                                if (product.getNameIfValid().toLowerCase().contains(searchText.toLowerCase())) {
                                    // Keyed by product id and keeping the first one seen, so a
                                    // product in two ticked categories is listed once, in the
                                    // order first found.
                                    found.putIfAbsent(product.getIdIfValid(), product);
                                }
                            }
                            // E.g. with three categories ticked, the third answer takes the count
                            // from 1 to 0, and only that answer passes the merged list on.
                            if (--waiting[0] == 0) {
                                // The merged list takes the same TaskDispatcher path as a store
                                // search, with its size as count and total and no further page.
                                new TaskDispatcher(this, new ResultListener()).onCartUpdated(new ArrayList<>(found.values()),
                                        null, found.size(), false, null, found.size());
                            }
                        });
            }
        } else {
            // The store-wide search hands its answer straight to TaskDispatcher with the result
            // listener.
            ShopifyRepository.getShopifySearchProducts(this, searchText, null, null, null, new TaskDispatcher(this, new ResultListener()));
        }
    }

    /**
     * Switches to the recent searches and hides the results, the count and the no-result view.
     */
    private void showRecent() {
        suggestionsView.setVisibility(View.VISIBLE);
        resultRecycler.setVisibility(View.GONE);
        itemCountText.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        suggestionsFragment.showRecent();
    }

    /** Shows the results. */
    class ResultListener implements CartUpdateListener {
        @Override
        public void onCartUpdated(List items, String cursor, Integer count, Boolean hasMore, List filters, int total) {
            progressView.setVisibility(View.GONE);
            // Appends rather than replaces, and a null list adds nothing.
            resultAdapter.addItems(items == null ? new ArrayList<>() : items);
            resultAdapter.notifyDataSetChanged();
            resultRecycler.setVisibility(View.VISIBLE);
            itemCountText.setVisibility(View.VISIBLE);
            // The no-result view shows only when the adapter holds no item after the append.
            noResultView.setVisibility(resultAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
