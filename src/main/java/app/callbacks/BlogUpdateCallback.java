/*
 * Applies translated blog titles and contents to the Blog objects in targetList, then passes the
 * list on. parseTranslations reads the JSON in args[0] against itemKeys. Each "blog" item with key
 * "keyName" sets the title, and "keyDesc" sets the content, of the Blog at item.index. The
 * downstream callback always gets true with targetList, so a failed translation fetch delivers the
 * untranslated list instead of an error.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.model.Blog;
import app.translation.TranslationItem;

public class BlogUpdateCallback implements CompletionCallback {
    public final ArrayList itemKeys;
    public final List targetList;
    public final CompletionCallback callback;

    public BlogUpdateCallback(ArrayList itemKeys, List targetList, CompletionCallback callback) {
        this.itemKeys = itemKeys;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<TranslationItem> translatedItems = TranslationApi.parseTranslations((JSONObject) args[0], itemKeys);
            for (TranslationItem item : translatedItems) {
                if (item.type.equals("blog")) {
                    if (item.key.equals("keyName")) {
                        // item.index must be a valid position in targetList holding a Blog, or get
                        // or the cast throws.
                        Blog blog = (Blog) targetList.get(item.index);
                        blog.title = item.value;
                    } else if (item.key.equals("keyDesc")) {
                        Blog blog = (Blog) targetList.get(item.index);
                        blog.content = item.value;
                    }
                }
            }
            callback.onResult(true, targetList);
        } else {
            callback.onResult(true, targetList);
        }
    }
}
