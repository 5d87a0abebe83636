/*
 * Applies translated collection fields from the JSON in args[0] to targetList through
 * TranslationApi.applyCollectionTranslations, then passes the list to callback with true. On
 * failure the list goes on unchanged, still flagged true, so callers cannot tell that translation
 * failed.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.translation.TranslationItem;

public class CollectionMergeCallback implements CompletionCallback {
    public final ArrayList itemKeys;
    public final List targetList;
    public final CompletionCallback callback;

    public CollectionMergeCallback(ArrayList itemKeys, List targetList, CompletionCallback callback) {
        this.itemKeys = itemKeys;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // On success args[0] must be a JSONObject, or the cast throws.
            ArrayList<TranslationItem> translatedItems = TranslationApi.parseTranslations((JSONObject) args[0], itemKeys);
            TranslationApi.applyCollectionTranslations(targetList, translatedItems);
            callback.onResult(true, targetList);
        } else {
            callback.onResult(true, targetList);
        }
    }
}
