/*
 * Chooses one of four RealmQueries save routines by mode, then reports success with the same list.
 * The callback therefore runs after the save, on the same thread. Any mode other than 1, 2 or 3
 * goes to the showcase save.
 */
package app.graphql;

import java.util.List;

import app.callbacks.RealmQueries;

/**
 * The untranslated save of RealmQueries' async fetches, run on the main thread: saves the list and
 * hands it on with success. mode 1 saves collections, 2 blog articles, 3 products (merging with
 * the stored ones) and 4 showcases.
 */
public final class ListDispatchTask implements Runnable {
    public final List items;
    public final CompletionCallback callback;
    public final int mode;

    public ListDispatchTask(List items, CompletionCallback callback, int mode) {
        this.items = items;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                RealmQueries.saveProductList(items);
                break;
            case 2:
                RealmQueries.saveObjectList(items);
                break;
            case 3:
                RealmQueries.saveProductListMergingIds(items);
                break;
            default:
                RealmQueries.saveShowcaseList(items);
                break;
        }
        // success is always true here; if a save throws, the callback is never reached.
        callback.onResult(true, items);
    }
}
