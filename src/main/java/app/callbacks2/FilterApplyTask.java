package app.callbacks2;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.List;

import app.callbacks.FilterAdapterHolder;
import filters.FilterUtils;

public final class FilterApplyTask implements Runnable {
    public final CommonFiltersActivity activity;
    public final FilterAdapterHolder callback;
    public final Boolean enabled;
    public final List filters;
    public final List results;
    public final int sortOrder;
    public final String query;

    public FilterApplyTask(CommonFiltersActivity commonFiltersActivity, List list, List list2, int i2, String str, Boolean bool, FilterAdapterHolder filterAdapterHolder) {
        this.activity = commonFiltersActivity;
        this.results = list;
        this.filters = list2;
        this.sortOrder = i2;
        this.query = str;
        this.enabled = bool;
        this.callback = filterAdapterHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommonFiltersActivity commonFiltersActivity = this.activity;
        List list = this.results;
        List list2 = this.filters;
        int i = this.sortOrder;
        String str = this.query;
        Boolean bool = this.enabled;
        FilterAdapterHolder filterAdapterHolder = this.callback;
        try {
            // A null result list counts as failure, and the activity state is left as it was.
            if (list != null) {
                // State is stored before onComplete so the callback sees the new values; the
                // offered filterItems are derived from the same filter list.
                commonFiltersActivity.filterResult = list;
                commonFiltersActivity.filterList = list2;
                commonFiltersActivity.totalCount = i;
                commonFiltersActivity.filterItems = FilterUtils.toSelection(list2);
                commonFiltersActivity.pageCursor = str;
                commonFiltersActivity.hasNextPage = bool;
                filterAdapterHolder.onComplete(true);
            } else {
                filterAdapterHolder.onComplete(false);
            }
        } catch (Exception unused) {
        }
    }
}
