/*
 * Passes a list of items through translation before giving it back. On success, args[0] is parsed
 * as JSON against keys, and TranslationApi.translateLineItems applies the resulting entries to
 * items. The callback receives true with the same list in both branches, so after a failure it
 * gets the items untranslated.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.translation.TranslationItem;

public class LineItemListCallback implements CompletionCallback {

    public final List items;
    public final ArrayList keys;
    public final CompletionCallback callback;

    public LineItemListCallback(ArrayList keys, List items, CompletionCallback callback) {
        this.items = items;
        this.keys = keys;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<TranslationItem> translationItems = TranslationApi.parseTranslations((JSONObject) args[0], keys);
            TranslationApi.translateLineItems(items, translationItems);
            callback.onResult(true, items);
        } else {
            callback.onResult(true, items);
        }
    }
}
