/*
 * Saves a ContentItem through RealmQueries, then reports success with that item to a
 * CompletionCallback. The save runs before the callback, on whichever thread runs this task.
 */
package app.callbacks;

import app.graphql.CompletionCallback;
import app.model.ContentItem;

public class ItemResultRunnable implements Runnable {
    public final ContentItem item;
    public final CompletionCallback listener;

    public ItemResultRunnable(ContentItem item, CompletionCallback listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void run() {
        RealmQueries.saveObject(item);
        listener.onResult(true, item);
    }
}
