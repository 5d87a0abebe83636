/*
 * Keeps the shopper's picks in selectedFilters and runs the product search again through
 * loadFilters. The search goes to the Storefront when the Shopify filter plugin is on and to the
 * search integration otherwise, scoped to the category or to the text query. The first filters
 * come from the intent's Shopify list or from the facets of the last saved search answer.
 * Fragments shown with showFragment read and change these shared fields, and applyFilters hands
 * the picks back and ends the screen.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.util.TextUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.FilterAdapterHolder;
import app.callbacks2.ResultForwarder;
import app.filters.SelectedFilter;
import app.graphql.SearchClient;
import app.graphql.ShopifyRepository;
import app.listeners.OnClickDispatcher;
import app.model.AppPlugin;
import app.model.SortKey;
import app.tracking.TaskDispatcher;
import filters.FilterItem;
import filters.FilterUtils;

/**
 * The filter screen, opened from a product list or the search (request 100). It lists the filters
 * the current results offer (FilterCategoriesFragment), lets the shopper pick values
 * (FilterHierarchyTypeFragment) or a price range (FilterRangeTypeFragment), reloading the results
 * after each change to show what is left, and returns the picks as "selectedFilterList" (with
 * "filterParams" for the search integrations and the "selectedSortKey" it came with).
 * With the Shopify filter on, the Storefront search answers (TaskDispatcher, FilterApplyTask);
 * otherwise the search integration does (ResultForwarder, ResultDispatch).
 */
public class CommonFiltersActivity extends BelritoBaseActivity {

    /** The products the current picks find. */
    public List filterResult;
    /** The filters offered with them. */
    public ArrayList<FilterItem> filterItems = new ArrayList<>();
    public ArrayList<SelectedFilter> selectedFilters = new ArrayList<>();
    /** The values of selectedFilters, as of the last load. */
    public ArrayList<String> selectedValues = new ArrayList<>();
    /** The picks changed since the filters were last loaded. */
    public boolean filtersChanged;
    /** Shopify: the Storefront's productFilters of the last answer. */
    public List filterList;
    /** The number of products the picks find in all (the last answer's total). */
    public int totalCount;
    /** Shopify: the last answer's page cursor and whether more pages follow. */
    public String pageCursor;
    public Boolean hasNextPage;

    /**
     * Set for a collection's product list; when it is empty, query is searched instead.
     */
    public String categoryId;
    public String query;
    public SortKey selectedSortKey;
    /** The highest price the price range allows; 0 when the answer's own range is used. */
    public float maxValue;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basket_activity_filters);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        query = intent.getStringExtra("query");
        // May be null; a null key is passed to the searches unchanged and is left out of the
        // result.
        selectedSortKey = (SortKey) intent.getSerializableExtra("selectedSortKey");
        // 0 when the caller sent no maximum.
        maxValue = intent.getFloatExtra("maxValue", 0f);
        // The picks arrive as a serializable list and are put into a new list that this screen
        // changes.
        if (intent.getSerializableExtra("selectedFilterList") != null) {
            selectedFilters = new ArrayList<>((ArrayList<SelectedFilter>) intent.getSerializableExtra("selectedFilterList"));
        }
        // Read even when the plugin is off, in which case only the facets below fill filterItems.
        filterList = (List) intent.getSerializableExtra("allShopifyFilterList");
        if (AppPlugin.isShopifyFilterEnabled()) {
            filterItems = FilterUtils.toSelection(filterList);
        } else {
            // Without the plugin, the facets of the saved answer under "responseObject" give the
            // first filters; if none is saved, or it fails to parse, filterItems stays empty.
            String response = BelritoApplication.instance.preferences.getString("responseObject", null);
            if (response != null) {
                try {
                    filterItems = FilterUtils.fromFacets(new JSONObject(response));
                } catch (Exception e) {
                    // the filters come with the first load
                }
            }
        }
        findViewById(R.id.filtersBackButton).setOnClickListener(new OnClickDispatcher(this));
        // The category list is the first page and gets no back entry.
        showFragment(new FilterCategoriesFragment(), false);
    }

    /** Shows fragment in the filter container; with back, the back key returns to the one before. */
    public void showFragment(BaseFragment fragment, boolean back) {
        replaceFragment(R.id.filtersContainer, this, fragment, fragment.getClass().getSimpleName(), (short) (back ? 1 : 0));
    }

    /** Searches again with the current picks; holder is told when filterResult and filterItems are new. */
    public void loadFilters(FilterAdapterHolder holder) {
        // The flag is reset because the current picks are the ones being loaded now.
        filtersChanged = false;
        // A new list rather than a cleared one, so a list handed out earlier keeps the old values.
        selectedValues = new ArrayList<>();
        for (SelectedFilter item : selectedFilters) {
            selectedValues.add(item.value);
        }
        if (AppPlugin.isShopifyFilterEnabled()) {
            TaskDispatcher listener = new TaskDispatcher(this, holder);
            // A category id selects the collection search; otherwise the text query is searched,
            // with the same sort key and picks.
            if (!TextUtils.isEmpty(categoryId)) {
                ShopifyRepository.getShopifyCollectionProducts(this, categoryId, selectedSortKey, null, selectedFilters, listener);
            } else {
                ShopifyRepository.getShopifySearchProducts(this, query, selectedSortKey, null, selectedFilters, listener);
            }
        } else {
            // An empty category id passes null as the collection.
            String collectionId = TextUtils.isEmpty(categoryId) ? null : TextUtil.parseCategoryId(categoryId);
            // The filter parameters are appended to the text parameter, the page is 1, and the
            // sort key becomes the integration's sort parameters.
            SearchClient.search(SearchClient.buildSearchQuery(collectionId,
                    SearchClient.textParam(query) + FilterUtils.toFilterParams(selectedFilters), 1,
                    FilterUtils.toSortParams(selectedSortKey)), new ResultForwarder(this, holder));
        }
    }

    /** Takes every picked value of filter back. */
    public void clearSelection(FilterItem filter) {
        // Walks backwards, so a removal never shifts an item not yet checked; with picks
        // [color:red, size:M, color:blue] and filter code color, indices 2 and 0 are removed and
        // size:M stays.
        for (int i = selectedFilters.size() - 1; i >= 0; i--) {
            if (filter.code.equals(selectedFilters.get(i).key)) {
                selectedFilters.remove(i);
            }
        }
    }

    /** Takes every pick back. */
    public void clearAll() {
        selectedFilters.clear();
        // Unlike clearSelection, this marks the picks as changed itself.
        filtersChanged = true;
    }

    /** Ends the screen with the picks. */
    public void applyFilters() {
        Intent data = new Intent();
        // The list goes back as a serializable extra, and "filterParams" repeats it in the
        // integration's parameter form.
        data.putExtra("selectedFilterList", selectedFilters);
        data.putExtra("filterParams", FilterUtils.toFilterParams(selectedFilters));
        // When the key is null, the result carries no sort key.
        if (selectedSortKey != null) {
            data.putExtra("selectedSortKey", selectedSortKey);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
