/*
 * Applies translated title and content to a single Page and hands it on. Only items of type "page"
 * count. Because every item writes the same pageTarget, a later item with the same key overwrites
 * an earlier one. callback gets true and the page in both branches, so a failed fetch returns it
 * untranslated.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.model.Page;
import app.translation.TranslationItem;

public class PageUpdateCallback implements CompletionCallback {
    public final ArrayList itemKeys;
    public final Page pageTarget;
    public final CompletionCallback callback;

    public PageUpdateCallback(ArrayList itemKeys, Page pageTarget, CompletionCallback callback) {
        this.itemKeys = itemKeys;
        this.pageTarget = pageTarget;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // On success args[0] must be a JSONObject. A null varargs array or a missing first
            // element throws here.
            ArrayList<TranslationItem> translatedItems = TranslationApi.parseTranslations((JSONObject) args[0], itemKeys);
            for (TranslationItem item : translatedItems) {
                if (item.type.equals("page")) {
                    if (item.key.equals("keyName")) {
                        pageTarget.title = item.value;
                    } else if (item.key.equals("keyDesc")) {
                        pageTarget.content = item.value;
                    }
                }
            }
            callback.onResult(true, pageTarget);
        } else {
            callback.onResult(true, pageTarget);
        }
    }
}
