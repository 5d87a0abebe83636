/*
 * Lists the filters held by the hosting CommonFiltersActivity, which owns filterItems,
 * selectedFilters, filterResult, totalCount and the filtersChanged flag. This fragment reads that
 * state and asks the activity to load, clear or apply. onCreateView either starts a load or, when
 * a result exists and nothing has changed, replays a successful completion at once through
 * LoadCallback. LoadCallback refreshes the rows and the count, then posts FlagEventTask to the UI
 * thread. Tapping a row opens the range page or the values page for that filter.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import app.callbacks.FilterAdapterHolder;
import app.filters.SelectedFilter;
import app.model.AppPlugin;
import app.tasks.FlagEventTask;
import filters.FilterItem;

/**
 * The filter screen's first page: the filters offered, each with the values picked in it, how many
 * products the picks find, and the clear and apply buttons. A filter opens its values (or its price
 * range) on the next page.
 */
public class FilterCategoriesFragment extends BaseFragment {

    public ProgressBar progressBar;
    public TextView itemCountText;
    public RecyclerView recyclerView;
    public View errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.basket_fragment_filter_categories, container, false);
        progressBar = root.findViewById(R.id.filterProgress);
        itemCountText = root.findViewById(R.id.filterItemCount);
        recyclerView = root.findViewById(R.id.filterRecycler);
        errorView = root.findViewById(R.id.filterError);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads filterItems from the activity on every call, so notifying it after a
        // load is enough to show the new filters.
        recyclerView.setAdapter(new FiltersAdapter());
        // Captured once for the click listeners below. The host must be a CommonFiltersActivity,
        // or this cast throws.
        final CommonFiltersActivity activity = filtersActivity();
        root.findViewById(R.id.filterApplyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.applyFilters();
            }
        });
        root.findViewById(R.id.filterClearButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing alone does not refresh the screen; load() then searches again with the
                // picks left after clearing.
                activity.clearAll();
                load();
            }
        });
        // A search runs only when there is no result yet or a pick changed since the last one.
        // Otherwise the stored result is shown by calling the callback directly with success, and
        // no request is made.
        if (activity.filterResult == null || activity.filtersChanged) {
            load();
        } else {
            new LoadCallback(this).onComplete(true);
        }
        return root;
    }

    /** Searches again with the current picks. */
    public void load() {
        // The progress bar shows while the count and the error view stay hidden; the completion
        // path decides what to show next.
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        itemCountText.setVisibility(View.GONE);
        filtersActivity().loadFilters(new LoadCallback(this));
    }

    CommonFiltersActivity filtersActivity() {
        return (CommonFiltersActivity) getActivity();
    }

    /**
     * Told when the filters were loaded again. The Storefront's answer is a single page, so with the
     * Shopify filter the count is its total; FlagEventTask shows the rest.
     */
    public static class LoadCallback implements FilterAdapterHolder {
        public final FilterCategoriesFragment fragment;

        public LoadCallback(FilterCategoriesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(boolean success) {
            CommonFiltersActivity activity = fragment.filtersActivity();
            // The load can end after the fragment has been detached. getActivity() then returns
            // null and no view is touched.
            if (activity == null) {
                return;
            }
            // Rows and count are refreshed only on success with the Shopify filter enabled. In
            // every other case only FlagEventTask runs.
            if (success && AppPlugin.isShopifyFilterEnabled()) {
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
                // Example: a totalCount of 42 shows "42 " followed by the localized items word.
                fragment.itemCountText.setText(activity.totalCount + " " + fragment.getString(R.string.search_filter_text_items));
            }
            activity.runOnUiThread(new FlagEventTask(this, success));
        }
    }

    /** A row per offered filter. */
    class FiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Reads the activity's list on every call, so the row count follows whatever the last
            // load stored there.
            return filtersActivity().filterItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.basket_item_filter, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CommonFiltersActivity activity = filtersActivity();
            final FilterItem filter = activity.filterItems.get(position);
            StringBuilder picked = new StringBuilder();
            // Every pick whose key equals this filter's code is added, joined with ", ". Example:
            // picks labelled Red and Blue show "Red, Blue"; with no picks the value text is empty.
            for (SelectedFilter item : activity.selectedFilters) {
                if (filter.code.equals(item.key)) {
                    picked.append(picked.length() > 0 ? ", " : "").append(item.label);
                }
            }
            ((TextView) holder.itemView.findViewById(R.id.filterName)).setText(filter.name);
            ((TextView) holder.itemView.findViewById(R.id.filterValue)).setText(picked.toString());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the "PRICE_RANGE" type gets the range page. Every other type, including
                    // an unknown or null one, opens the values list.
                    if ("PRICE_RANGE".equals(filter.type)) {
                        FilterRangeTypeFragment range = new FilterRangeTypeFragment();
                        // The filter is handed over through a public field, not arguments, so it
                        // has to be set before the new fragment creates its view.
                        range.filter = filter;
                        activity.showFragment(range, true);
                    } else {
                        FilterHierarchyTypeFragment values = new FilterHierarchyTypeFragment();
                        values.filterItem = filter;
                        activity.showFragment(values, true);
                    }
                }
            });
        }
    }
}
