package app.callbacks;

import java.util.List;

import app.graphql.CompletionCallback;

/**
 * Saves a list to Realm and then passes it on. mode 0 saves an object list, 1 a product list
 * merged by id, 2 a collection list, and any other value an item list.
 */
public final class ListUpdateTask implements Runnable {
    public final int mode;
    public final boolean args;
    public final Object[] parts;
    public final CompletionCallback callback;
    public final List list;

    public ListUpdateTask(boolean success, Object[] parts, CompletionCallback callback, List list, int mode) {
        this.mode = mode;
        this.args = success;
        this.parts = parts;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                boolean success = this.args;
                Object[] parts = this.parts;
                CompletionCallback callback = this.callback;
                List fallback = this.list;
                // On success the list in parts[0] is saved and passed on. On failure the fallback
                // list is saved instead. Either way the callback is told true.
                if (success) {
                    RealmQueries.saveObjectList((List) parts[0]);
                    callback.onResult(true, parts[0]);
                } else {
                    RealmQueries.saveObjectList(fallback);
                    callback.onResult(true, fallback);
                }
                return;
            }
            case 1: {
                boolean success = this.args;
                Object[] parts = this.parts;
                CompletionCallback callback = this.callback;
                List fallback = this.list;
                if (success) {
                    // This saver merges ids, unlike the plain list save used in mode 0.
                    RealmQueries.saveProductListMergingIds((List) parts[0]);
                    callback.onResult(true, parts[0]);
                } else {
                    RealmQueries.saveProductListMergingIds(fallback);
                    callback.onResult(true, fallback);
                }
                return;
            }
            case 2: {
                boolean success = this.args;
                Object[] parts = this.parts;
                CompletionCallback callback = this.callback;
                List fallback = this.list;
                if (success) {
                    RealmQueries.saveProductList((List) parts[0]);
                    callback.onResult(true, parts[0]);
                } else {
                    RealmQueries.saveProductList(fallback);
                    callback.onResult(true, fallback);
                }
                return;
            }
            default: {
                boolean success = this.args;
                Object[] parts = this.parts;
                CompletionCallback callback = this.callback;
                List fallback = this.list;
                if (success) {
                    RealmQueries.saveObjectList((List) parts[0]);
                    callback.onResult(true, parts[0]);
                } else {
                    RealmQueries.saveObjectList(fallback);
                    callback.onResult(true, fallback);
                }
                return;
            }
        }
    }
}
