package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.model.ContentItem;
import app.translation.TranslationItem;

public class CartCallback implements CompletionCallback {

    public final ContentItem cart;
    public final ArrayList keys;
    public final CompletionCallback callback;

    public CartCallback(ArrayList keys, ContentItem cart, CompletionCallback callback) {
        this.cart = cart;
        this.keys = keys;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean succes, @Nullable Object... args) {
        if (succes) {
            JSONObject snapshot = (JSONObject) args[0];
            ArrayList<TranslationItem> translationItems = TranslationApi.parseTranslations(snapshot, keys);
            TranslationApi.translateContentItem(cart, translationItems);
            callback.onResult(true, cart);
        } else {
            callback.onResult(true, cart);
        }
    }
}
