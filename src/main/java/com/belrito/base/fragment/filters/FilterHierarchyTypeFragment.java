/*
 * Lists one filter's values with their counts and pick state. The list is built once in
 * onCreateView by FilterUtils from the activity's picked value codes and the product count of the
 * last result. toggle edits the shared selectedFilters list on CommonFiltersActivity, sets
 * filtersChanged, shows progress and asks the activity to load again. LoadCallback then posts
 * FlagEventTask to the UI thread. filterItem must be set before the view is created.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;

import app.callbacks.FilterAdapterHolder;
import app.filters.SelectedFilter;
import app.listeners.OnClickDispatcher;
import app.tasks.FlagEventTask;
import filters.FilterItem;
import filters.FilterUtils;

/**
 * The values of one filter. Tapping a value picks it (or takes it back) and loads the results again,
 * after which the list shows what is left; a hierarchy then shows the level below the picked value
 * and returns to the filters once a value without one was picked. Values of a hierarchy exclude each
 * other; those of a list add up.
 */
public class FilterHierarchyTypeFragment extends BaseFragment {

    public FilterItem filterItem;
    public ArrayList<FilterItem> displayedValues = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.basket_fragment_filter_values, container, false);
        recyclerView = root.findViewById(R.id.filterValuesRecycler);
        progressBar = root.findViewById(R.id.filterValuesProgress);
        ((TextView) root.findViewById(R.id.filterValuesTitle)).setText(filterItem.name);
        root.findViewById(R.id.filterValuesBackButton).setOnClickListener(new OnClickDispatcher(this));
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        // displayedValues is computed only here. The checkboxes in onBindViewHolder read
        // activity.selectedValues on each bind.
        displayedValues = FilterUtils.buildDisplayedValues(filterItem, activity.selectedValues, FilterUtils.countItems(activity.filterResult));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ValuesAdapter());
        return root;
    }

    /** Picks option, or takes it back when it is picked, and loads the results again. */
    void toggle(FilterItem option) {
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        boolean picked = false;
        // Walks backwards so that removing at i does not shift entries still to be checked. Every
        // matching pick is removed, so duplicates go too. Example: with picks [A, B, A] for this
        // filter and option A, index 2 and then index 0 are removed, leaving [B].
        for (int i = activity.selectedFilters.size() - 1; i >= 0; i--) {
            SelectedFilter item = activity.selectedFilters.get(i);
            if (filterItem.code.equals(item.key) && option.code.equals(item.value)) {
                activity.selectedFilters.remove(i);
                picked = true;
            }
        }
        // A value found and removed counts as taken back, and nothing is added.
        if (!picked) {
            if ("HIERARCHY".equals(filterItem.type)) {
                // Runs before the add, so for a hierarchy the new value replaces this filter's
                // earlier picks instead of being cleared along with them. A list type keeps its
                // earlier picks and adds the new one.
                activity.clearSelection(filterItem);
            }
            activity.selectedFilters.add(FilterUtils.toSelectedFilter(filterItem, option));
        }
        // With this flag set, the categories page searches again the next time its view is
        // created, instead of reusing the old result.
        activity.filtersChanged = true;
        progressBar.setVisibility(View.VISIBLE);
        activity.loadFilters(new LoadCallback(this));
    }

    /** Told when the results were loaded again after a pick (FlagEventTask shows them). */
    public static class LoadCallback implements FilterAdapterHolder {
        public final FilterHierarchyTypeFragment fragment;

        public LoadCallback(FilterHierarchyTypeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(boolean success) {
            // When the fragment has been detached there is no activity, and the result is dropped.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new FlagEventTask(this, success));
            }
        }
    }

    /** A row per value: its name, how many products it matches, and whether it is picked. */
    class ValuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return displayedValues.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.basket_item_filter_value, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FilterItem option = displayedValues.get(position);
            CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
            ((TextView) holder.itemView.findViewById(R.id.filterValueName)).setText(option.name);
            ((TextView) holder.itemView.findViewById(R.id.filterValueCount)).setText(String.valueOf(option.count));
            ((CheckBox) holder.itemView.findViewById(R.id.filterValueCheck)).setChecked(activity.selectedValues.contains(option.code));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the value and starts a new load, even while an earlier load
                    // is still running.
                    toggle(option);
                }
            });
        }
    }
}
