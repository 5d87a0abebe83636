/*
 * Carries three untyped values and a kind fixed by the constructor used, and onResult casts them
 * back according to that kind. Kinds 0 and 1 post a MainThreadResultTask to the main looper, built
 * from a repository, products and config or from a page, results and a load callback. Kind 2
 * applies parsed translations to a content item on success, then calls the wrapped callback with
 * true and the item either way.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.TranslationApi;
import app.handlers.MainThreadResultTask;
import app.loading.ProductsLoadCallback;
import app.model.ContentItem;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class ResultDispatcher implements CompletionCallback {
    /**
     * 0, 1 or 2 depending on the constructor; what first, second and third hold depends on it.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override public final void onResult(boolean success, Object[] params) {
        switch (kind) {
            case 0: {
                ShopifyRepository repo = (ShopifyRepository) first;
                List products = (List) second;
                InitialDataConfigDto config = (InitialDataConfigDto) third;
                // A null repository throws here, before anything is posted.
                Objects.requireNonNull(repo);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new MainThreadResultTask(repo, success, params, products, config));
                return;
            }
            case 1: {
                com.shopify.buy3.b_2.w2_2 client = (com.shopify.buy3.b_2.w2_2) first;
                io.realm.RealmList results = (io.realm.RealmList) second;
                ProductsLoadCallback callback = (ProductsLoadCallback) third;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new MainThreadResultTask(success, client, params, results, callback));
                return;
            }
            // Reached only by kind 2, since the constructors set no other value.
            default: {
                ArrayList items = (ArrayList) first;
                ContentItem item = (ContentItem) second;
                CompletionCallback callback = (CompletionCallback) third;
                if (success) {
                    // params[0] must be the translations JSONObject; items is passed to the parser
                    // with it.
                    TranslationApi.translateContentItem(item, TranslationApi.parseTranslations((JSONObject) params[0], items));
                    callback.onResult(true, item);
                } else {
                    // Failure still reports true with the untranslated item, so the caller always
                    // gets the item back.
                    callback.onResult(true, item);
                }
                return;
            }
        }
    }

    public ResultDispatcher(ShopifyRepository repo, List products, InitialDataConfigDto config) {
        kind = 0;
        this.first = repo;
        this.second = products;
        this.third = config;
    }

    public ResultDispatcher(com.shopify.buy3.b_2.w2_2 client, io.realm.RealmList results, ProductsLoadCallback callback) {
        kind = 1;
        this.first = client;
        this.second = results;
        this.third = callback;
    }

    public ResultDispatcher(ArrayList items, ContentItem item, CompletionCallback callback) {
        kind = 2;
        this.first = items;
        this.second = item;
        this.third = callback;
    }
}
