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

    public FilterApplyTask(CommonFiltersActivity activity, List results, List filters, int sortOrder, String query, Boolean enabled, FilterAdapterHolder callback) {
        this.activity = activity;
        this.results = results;
        this.filters = filters;
        this.sortOrder = sortOrder;
        this.query = query;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // A null result list counts as failure, and the activity state is left as it was.
            if (results != null) {
                // State is stored before onComplete so the callback sees the new values; the
                // offered filterItems are derived from the same filter list.
                activity.filterResult = results;
                activity.filterList = filters;
                activity.totalCount = sortOrder;
                activity.filterItems = FilterUtils.toSelection(filters);
                activity.pageCursor = query;
                activity.hasNextPage = enabled;
                callback.onComplete(true);
            } else {
                callback.onComplete(false);
            }
        } catch (Exception unused) {
        }
    }
}
