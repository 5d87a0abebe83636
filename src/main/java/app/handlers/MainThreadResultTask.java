/*
 * Carries the result of a background save or translation onto the main thread as a single
 * Runnable. Its three constructors fill the same six fields, and kind decides how run casts owner,
 * list and extra. Each kind hands its result to exactly one callback: a DeferredAction for
 * start-up, a ProductsLoadCallback for a product page, or a CompletionCallback for translations.
 * The casts in run depend on the constructor that set kind, which is why the fields are final and
 * set in one place.
 */
package app.handlers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.belrito.tasks.DeferredAction;
import app.callbacks.TranslationApi;
import app.graphql.CompletionCallback;
import app.graphql.ShopifyRepository;
import app.loading.ProductsLoadCallback;
import app.translation.TranslationItem;

import io.realm.RealmList;
import io.swagger.client.model.InitialDataConfigDto;

/**
 * Runs on the main thread after a list was saved. Kind 0: the start-up's plugins are stored, so the
 * initial data is applied (DeferredAction with the repository's InitialDataListener). Kind 1: a
 * page of a collection's products is stored and goes to the page's callback. Kind 2: a translation
 * answer is applied to a list on the main thread.
 */
public final class MainThreadResultTask implements Runnable {
    /**
     * Set only by the constructors, to 0, 1 or 2; run tests for 2 and then 0, and treats anything
     * else as kind 1.
     */
    public final int kind;
    public final boolean success;
    public final Object[] params;
    /**
     * Holds the repository, the collection response or the item keys, depending on kind.
     */
    public final Object owner;
    public final List list;
    /**
     * Holds the initial config or the result callback, depending on kind.
     */
    public final Object extra;

    public MainThreadResultTask(ShopifyRepository repository, boolean success, Object[] params, List products, InitialDataConfigDto config) {
        this.kind = 0;
        this.owner = repository;
        this.success = success;
        this.params = params;
        this.list = products;
        this.extra = config;
    }

    public MainThreadResultTask(boolean success, com.shopify.buy3.b_2.w2_2 collection, Object[] params, RealmList results, ProductsLoadCallback callback) {
        this.kind = 1;
        this.success = success;
        this.owner = collection;
        this.params = params;
        this.list = results;
        this.extra = callback;
    }

    /** Kind 2 (app.callbacks.MainThreadProductMergeCallback): the translation answer for targetList, keyed by itemKeys. */
    public MainThreadResultTask(boolean success, Object[] params, ArrayList itemKeys, List targetList, CompletionCallback callback) {
        this.kind = 2;
        this.success = success;
        this.params = params;
        this.owner = itemKeys;
        this.list = targetList;
        this.extra = callback;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // Like ProductMergeCallback, on the main thread: translations are written into the list,
            // which goes on with true either way.
            if (success) {
                // params[0] is cast to the JSON answer, and owner holds the keys of the items that
                // were sent.
                ArrayList<TranslationItem> translated = TranslationApi.parseTranslations((JSONObject) params[0], (ArrayList) owner);
                TranslationApi.applyProductTranslations(list, translated);
            }
            ((CompletionCallback) extra).onResult(true, list);
            return;
        }
        if (kind == 0) {
            ShopifyRepository repository = (ShopifyRepository) owner;
            // A new InitialDataListener wraps the repository, and the DeferredAction is run
            // directly with the success flag and config.
            new DeferredAction(new ShopifyRepository.InitialDataListener(repository), success, (InitialDataConfigDto) extra).run();
            return;
        }
        com.shopify.buy3.b_2.w2_2 collection = (com.shopify.buy3.b_2.w2_2) owner;
        ProductsLoadCallback callback = (ProductsLoadCallback) extra;
        // The saved products (params[0]) are added to the page's list, which is handed on.
        if (success && params != null && params.length > 0 && params[0] instanceof List) {
            list.addAll((List) params[0]);
            callback.onLoaded(list, collection);
        } else {
            // The two nulls tell the callback that no page was saved.
            callback.onLoaded(null, null);
        }
    }
}
