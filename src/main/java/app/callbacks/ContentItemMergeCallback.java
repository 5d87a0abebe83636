/*
 * Sits between a translation request and its caller. On success it parses the JSON answer for the
 * requested keys, applies the translations to contentItem in place and passes the item on. The
 * caller is always told true with the item, translated or not.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.model.ContentItem;
import app.translation.TranslationItem;

public class ContentItemMergeCallback implements CompletionCallback {

    public final ContentItem contentItem;
    public final ArrayList keys;
    public final CompletionCallback callback;

    public ContentItemMergeCallback(ArrayList keys, ContentItem contentItem, CompletionCallback callback) {
        this.contentItem = contentItem;
        this.keys = keys;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // On success args[0] must be the JSONObject answer; keys picks which translations
            // parseTranslations takes from it.
            ArrayList<TranslationItem> translationItems = TranslationApi.parseTranslations((JSONObject) args[0], keys);
            TranslationApi.translateContentItem(contentItem, translationItems);
            callback.onResult(true, contentItem);
        } else {
            // A failed translation still answers true, with the item left as it was.
            callback.onResult(true, contentItem);
        }
    }
}
