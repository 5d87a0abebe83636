/*
 * Saves the given list with RealmQueries.saveMessageList and then reports it to callback as a
 * success.
 */
package app.callbacks;

import java.util.List;

import app.graphql.CompletionCallback;

public class ListRefreshTask implements Runnable {
    public final List list;
    public final CompletionCallback callback;

    public ListRefreshTask(List list, CompletionCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Saving first means the callback runs only after the list is stored.
        RealmQueries.saveMessageList(list);
        callback.onResult(true, list);
    }
}
