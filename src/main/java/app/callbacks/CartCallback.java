package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.graphql.ResultCallback2;
import app.model.ContentItem;
import app.translation.TranslationItem;

public class CartCallback implements ResultCallback2 {

    public final ContentItem cart;
    public final ArrayList keys;
    public final ResultCallback2 callback;

    public CartCallback(ArrayList keys, ContentItem cart, ResultCallback2 callback) {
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
