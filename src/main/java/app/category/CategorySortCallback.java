/*
 * Passes a chosen sort key to the fragment's activity: onSortSelected wraps this callback and the
 * key in a BackgroundTask and runs it with runOnUiThread.
 */
package app.category;

import app.callback2.BackgroundTask;
import app.model.SortKey;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

/**
 * The sort chosen on a product list: the new sort is applied on the UI thread by BackgroundTask,
 * which stores it on the fragment and reloads the list.
 */
public final class CategorySortCallback {
    public final Theme1CategoryFragment fragment;

    public CategorySortCallback(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onSortSelected(SortKey sortKey) {
        // A fragment no longer attached has no activity, and the choice is dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new BackgroundTask(this, sortKey));
        }
    }
}
