/*
 * Applies a finished filter query to a filters activity on whatever thread runs the task, then
 * reports success or failure to the holder. A null result list counts as failure and leaves every
 * activity field as it was. A non-null list, even an empty one, counts as success.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.List;

import app.callbacks.FilterAdapterHolder;
import filters.FilterUtils;

public final class FilterApplyTask implements Runnable {
    public final CommonFiltersActivity activity;
    public final FilterAdapterHolder callback;
    /**
     * Boxed, so it can be null, and it is copied to the activity as it is.
     */
    public final Boolean hasNextPage;
    public final List filters;
    public final List results;
    public final int totalCount;
    public final String pageCursor;

    public FilterApplyTask(CommonFiltersActivity activity, List results, List filters, int totalCount, String pageCursor, Boolean hasNextPage, FilterAdapterHolder callback) {
        this.activity = activity;
        this.results = results;
        this.filters = filters;
        this.totalCount = totalCount;
        this.pageCursor = pageCursor;
        this.hasNextPage = hasNextPage;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Exceptions from the assignments, from toSelection or from the callback are caught and
        // dropped. If one is thrown before onComplete, no completion is reported at all.
        try {
            if (results != null) {
                // State is stored before onComplete so the callback sees the new values; the
                // offered filterItems are derived from the same filter list.
                activity.filterResult = results;
                activity.filterList = filters;
                activity.totalCount = totalCount;
                activity.filterItems = FilterUtils.toSelection(filters);
                activity.pageCursor = pageCursor;
                activity.hasNextPage = hasNextPage;
                callback.onComplete(true);
            } else {
                callback.onComplete(false);
            }
        } catch (Exception unused) {
        }
    }
}
