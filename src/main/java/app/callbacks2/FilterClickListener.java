/*
 * Click handler for the search-and-filter screen. Mode 0 packs the screen's current category,
 * selected filters, filter list, price ceiling, result count, query and sort key into an intent,
 * then opens the filters screen for a result with request code 100. Any other mode configures an
 * n7.a_2 instance with CaptureActivityPortrait and starts it.
 */
package app.callbacks2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.util.TextUtil;

import app.filters.SelectedFilter;
import app.model.AppPlugin;
import app.model.SortKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FilterClickListener implements View.OnClickListener {

    public final int mode;
    public final IntegrationSearchFilterActivity activity;

    public FilterClickListener(IntegrationSearchFilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                Intent intent = new Intent(activity, CommonFiltersActivity.class);
                if (!TextUtils.isEmpty(activity.categoryId)) {
                    intent.putExtra("categoryId", activity.categoryId);
                }
                ArrayList<SelectedFilter> selectedFilters = activity.selectedFilters;
                if (selectedFilters != null) {
                    intent.putExtra("selectedFilterList", selectedFilters);
                }
                // The response object travels through shared preferences as a string rather than
                // in the intent; a null value removes the key so an older value is not read later.
                if (activity.responseObject == null) {
                    BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
                } else {
                    BelritoApplication.instance.preferences.edit().putString("responseObject", activity.responseObject.toString()).apply();
                }
                List<com.shopify.buy3.b_2.e5_2> shopifyFilters = activity.shopifyFilters;
                if (shopifyFilters != null) {
                    intent.putExtra("allShopifyFilterList", (Serializable) shopifyFilters);
                    if (AppPlugin.isShopifyFilterEnabled()) {
                        // The maximum price is computed from the filter list at most once: the
                        // flag is cleared after the first click, and later clicks reuse the cached
                        // maxPrice.
                        if (activity.shouldCalculateMaxPrice) {
                            activity.maxPrice = TextUtil.calculateMaxPrice(activity.shopifyFilters);
                        }
                        activity.shouldCalculateMaxPrice = Boolean.FALSE;
                        Float maxValue = activity.maxPrice;
                        // Only a positive ceiling is passed, so a null or 0 price leaves maxValue
                        // out.
                        if (maxValue != null && maxValue > 0.0f) {
                            intent.putExtra("maxValue", activity.maxPrice);
                        }
                    }
                }
                // A zero or negative count is left out of the intent.
                if (activity.totalSearchCount > 0) {
                    intent.putExtra("totalSearchCount", activity.totalSearchCount);
                }
                if (!TextUtils.isEmpty(activity.searchView.getQuery())) {
                    intent.putExtra("query", activity.searchView.getQuery().toString());
                }
                SortKey sortKey = activity.selectedSortKey;
                if (sortKey != null) {
                    intent.putExtra("selectedSortKey", sortKey);
                }
                // With Searchanise off, this replaces the raw categoryId put earlier with the
                // parsed one, since putExtra overwrites an existing key; with it on, the raw id
                // stays.
                if ((!TextUtils.isEmpty(activity.categoryId)) && (!AppPlugin.isSearchaniseEnabled())) {
                    intent.putExtra("categoryId", TextUtil.parseCategoryId(activity.categoryId));
                }
                activity.startActivityForResult(intent, 100);
                return;
            default:

                n7.a_2 intentIntegrator = new n7.a_2(activity);
                intentIntegrator.c = CaptureActivityPortrait.class;
                intentIntegrator.d(false);
                intentIntegrator.a();
        }
    }

}
