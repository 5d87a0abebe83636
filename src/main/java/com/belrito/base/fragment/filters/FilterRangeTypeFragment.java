/*
 * Edits a price range for filter. The hints show the bounds to two decimals, and any range already
 * picked for this filter is prefilled. Apply goes to OnClickDispatcher, which works from this
 * fragment's public inputs and bounds. Back defers to the activity's own back handling. filter
 * must be set before the view is created.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.Locale;

import app.filters.SelectedFilter;
import app.listeners.OnClickDispatcher;
import filters.FilterItem;

/**
 * A price range: the lowest and highest price to find, between minPrice and maxPrice (the price
 * filter's bounds, or the maximum the list or search computed). Applying it (OnClickDispatcher)
 * clamps the entered bounds to the maximum and replaces the picked range.
 */
public class FilterRangeTypeFragment extends BaseFragment {

    public FilterItem filter;
    public EditText minInput;
    public EditText maxInput;
    public float minPrice;
    public float maxPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.basket_fragment_filter_range, container, false);
        final CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        minInput = root.findViewById(R.id.rangeMinInput);
        maxInput = root.findViewById(R.id.rangeMaxInput);
        ((TextView) root.findViewById(R.id.rangeTitle)).setText(filter.name);
        minPrice = filter.min;
        // A positive activity.maxValue overrides the filter's own maximum; zero or below falls
        // back to filter.max. Example: maxValue 250 with filter.max 500 gives a "250.00" hint.
        maxPrice = activity.maxValue > 0 ? activity.maxValue : filter.max;
        // Locale.US keeps the decimal separator a dot whatever the device locale. Example: 12.5 is
        // shown as "12.50".
        minInput.setHint(String.format(Locale.US, "%.2f", minPrice));
        maxInput.setHint(String.format(Locale.US, "%.2f", maxPrice));
        // A range picked before is shown again.
        for (SelectedFilter item : activity.selectedFilters) {
            // A picked range is stored as "min:max". A null value, or one that does not split into
            // exactly two parts, is skipped. Example: "10:50" fills 10 and 50; if several picks
            // match, the last one wins.
            String[] bounds = item.value == null ? new String[0] : item.value.split(":");
            if (filter.code.equals(item.key) && bounds.length == 2) {
                minInput.setText(bounds[0]);
                maxInput.setText(bounds[1]);
            }
        }
        root.findViewById(R.id.rangeApplyButton).setOnClickListener(new OnClickDispatcher(this));
        root.findViewById(R.id.rangeBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        return root;
    }
}
