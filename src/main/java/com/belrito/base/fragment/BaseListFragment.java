/*
 * Holds the state shared by product list fragments as public fields, with no behavior of its own.
 * The fields are the list views, the category, the search strings and last response, the paging
 * values, the filters and sort. Subclasses and helpers read and write them directly. currentPage
 * starts at 1 and hasMore at TRUE, so the first load asks for page 1.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.filters.SelectedFilter;
import app.model.SortKey;

/**
 * Base of the product list fragments: the list and its adapter, the category and the filter and
 * sort state it is searched with, and its paging (currentPage/nextPage, hasMore).
 */
public class BaseListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    public String categoryId;
    public String categoryName;
    /** Search query parts for SearchClient.buildSearchQuery. */
    public String filterParams;
    public String sortParams;

    /** The last search response (Searchspring/Searchanise JSON). */
    public JSONObject searchResponse;

    /** Pages are numbered from 1; nextPage is the next page's number or cursor. */
    public int currentPage = 1;
    public String nextPage;
    public Boolean hasMore = Boolean.TRUE;

    /** Shopify filters of the listed collection, and the max price computed from them once. */
    public List<com.shopify.buy3.b_2.e5_2> shopifyFilters;
    /**
     * Starts true, so the max price is computed when filters first arrive.
     */
    public boolean shouldCalculateMaxPrice = true;
    public Float maxPrice;

    public ArrayList<SelectedFilter> selectedFilters;
    public SortKey selectedSortKey;
}
