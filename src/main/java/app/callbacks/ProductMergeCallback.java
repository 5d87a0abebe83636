/*
 * Applies translated product fields from the JSON in args[0] to targetList through
 * TranslationApi.applyProductTranslations, then passes the list to callback with true. A failed
 * fetch also reports true with the list untouched, so downstream code always receives a list.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.translation.TranslationItem;

public class ProductMergeCallback implements CompletionCallback {
    public final ArrayList itemKeys;
    public final List targetList;
    public final CompletionCallback callback;

    public ProductMergeCallback(ArrayList itemKeys, List targetList, CompletionCallback callback) {
        this.itemKeys = itemKeys;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // On success args[0] must be a JSONObject, or the cast throws.
            ArrayList<TranslationItem> translatedItems = TranslationApi.parseTranslations((JSONObject) args[0], itemKeys);
            TranslationApi.applyProductTranslations(targetList, translatedItems);
            callback.onResult(true, targetList);
        } else {
            callback.onResult(true, targetList);
        }
    }
}
