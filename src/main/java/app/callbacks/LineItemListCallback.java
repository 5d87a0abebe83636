package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.graphql.ResultCallback2;
import app.translation.TranslationItem;

public class LineItemListCallback implements ResultCallback2 {

    public final List items;
    public final ArrayList keys;
    public final ResultCallback2 callback;

    public LineItemListCallback(ArrayList keys, List items, ResultCallback2 callback) {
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
