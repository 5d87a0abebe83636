package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.graphql.ResultCallback;
import app.model.ContentItem;
import translation.TranslationItem;

public class CartCallback implements ResultCallback {

    public final ContentItem cart;
    public final ArrayList keys;
    public final ResultCallback callback;

    public CartCallback(ArrayList keys, ContentItem cart, ResultCallback callback) {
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
