/*
 * Stores a list with a RealmQueries method chosen by mode, then passes the stored list to callback
 * with true. On success it uses the list in parts[0]. On failure it falls back to the list given
 * at construction, so the callback always receives data. saveObjectList is used for mode 0 and for
 * any value outside 0 to 2. Mode 1 uses saveProductListMergingIds and mode 2 uses saveProductList.
 */
package app.callbacks;

import java.util.List;

import app.graphql.CompletionCallback;

public final class ListUpdateTask implements Runnable {
    public final int mode;
    public final boolean success;
    public final Object[] parts;
    public final CompletionCallback callback;
    public final List list;

    public ListUpdateTask(boolean success, Object[] parts, CompletionCallback callback, List list, int mode) {
        this.mode = mode;
        this.success = success;
        this.parts = parts;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // On success the list in parts[0] is saved and passed on. On failure the given
                // list is saved instead. Either way the callback is told true.
                if (success) {
                    // If parts[0] is not a List, the cast throws before anything is saved or
                    // reported.
                    RealmQueries.saveObjectList((List) parts[0]);
                    callback.onResult(true, parts[0]);
                } else {
                    RealmQueries.saveObjectList(list);
                    callback.onResult(true, list);
                }
                return;
            }
            case 1: {
                if (success) {
                    // Mode 1 differs from mode 2 only in the save method, which keeps the same
                    // success and fallback choice of list.
                    RealmQueries.saveProductListMergingIds((List) parts[0]);
                    callback.onResult(true, parts[0]);
                } else {
                    RealmQueries.saveProductListMergingIds(list);
                    callback.onResult(true, list);
                }
                return;
            }
            case 2: {
                if (success) {
                    RealmQueries.saveProductList((List) parts[0]);
                    callback.onResult(true, parts[0]);
                } else {
                    RealmQueries.saveProductList(list);
                    callback.onResult(true, list);
                }
                return;
            }
            // Any mode other than 0, 1 or 2, including negative values, behaves exactly like mode
            // 0.
            default: {
                if (success) {
                    RealmQueries.saveObjectList((List) parts[0]);
                    callback.onResult(true, parts[0]);
                } else {
                    RealmQueries.saveObjectList(list);
                    callback.onResult(true, list);
                }
                return;
            }
        }
    }
}
