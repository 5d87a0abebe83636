/*
 * Wraps another callback: if success is true and the first argument is a List, it is copied into a
 * new RealmList. Otherwise an empty list is passed along with the original flag.
 */
package app.graphql;

import androidx.annotation.Nullable;

import java.util.List;

import io.realm.RealmList;

/**
 * Hands the saved recommended products on to the screen's callback as one RealmList.
 */
public final class RecommendationsCallback implements CompletionCallback {
    public final CompletionCallback callback;

    public RecommendationsCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        RealmList products = new RealmList();
        if (success && args != null && args.length > 0 && args[0] instanceof List) {
            products.addAll((List) args[0]);
        }
        callback.onResult(success, products);
    }
}
