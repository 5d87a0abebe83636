/*
 * Processes one page of an automatic-collection product query. On success, or on an error
 * ResponseErrors treats as ignorable, it maps the page's products and appends them after any
 * products from earlier pages, trimming to settings.size. While still below that limit and the
 * page reports another page, it hands the combined list and the last product id to
 * ShopifyRepository.loadMoreAutomaticProducts. Otherwise it adds the list to collected, stores
 * ShowcaseItem entries under settings.owner in cacheByCollection and calls
 * listener.onComplete(true); failures are reported, set loading and also end with
 * onComplete(true).
 */
package app.graphql;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.FilterAdapterHolder;
import app.callbacks.ProductMapper;
import app.model.CatalogItem;
import app.model.Snapshot;

public class AutomaticProductsTask implements Runnable {
    public final n9.b_2 result;
    public final com.shopify.buy3.b_2.ba_2 request;
    public final AtomicBoolean loading;
    public final FilterAdapterHolder listener;
    /**
     * Products gathered by earlier pages of the same load; null is handled as no earlier products.
     */
    public final io.realm.RealmList cachedProducts;
    public final Snapshot settings;
    /**
     * Receives the products only once paging stops, not after each page.
     */
    public final List collected;
    /**
     * Keyed by settings.owner; each finished load replaces that owner's entry.
     */
    public final HashMap cacheByCollection;

    public AutomaticProductsTask(n9.b_2 result, com.shopify.buy3.b_2.ba_2 request, AtomicBoolean loading, FilterAdapterHolder listener, io.realm.RealmList cachedProducts, Snapshot settings, List collected, HashMap cacheByCollection) {
        this.result = result;
        this.request = request;
        this.loading = loading;
        this.listener = listener;
        this.cachedProducts = cachedProducts;
        this.settings = settings;
        this.collected = collected;
        this.cacheByCollection = cacheByCollection;
    }

    @Override public void run() {
        // Any result that is not the b_3 variant goes to the failure branch at the end.
        if ((result instanceof n9.b_2.b_3)) {
            // An error ResponseErrors treats as ignorable is processed like a success.
            if (!(((n9.b_2.b_3) result).a.a) || ResponseErrors.isIgnorable(result)) {
                com.shopify.buy3.b_2.aa_2 resp = (com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b;
                com.shopify.buy3.b_2.w2_2 products = (com.shopify.buy3.b_2.w2_2) resp.q();
                if (products != null && products.n() != null && products.n().n() != null && products.n().n().size() > 0) {
                    // n() of the page's last element is the position the next page request
                    // continues from.
                    String lastId = ((com.shopify.buy3.b_2.j9_2) products.n().n().get(products.n().n().size() - 1)).n();
                    io.realm.RealmList newProducts = new io.realm.RealmList < CatalogItem > ();
                    io.realm.RealmList freshResults = ProductMapper.toProductList(products.n().n());
                    if (cachedProducts != null) {
                        newProducts.addAll(cachedProducts);
                        int size = cachedProducts.size();
                        int allTogether = size + freshResults.size();
                        // A total exactly equal to the limit takes the whole fresh page.
                        if (allTogether > settings.size.intValue()) {
                            // Example: limit 20, 15 cached and 10 fresh gives 25 > 20, so missing
                            // is 5 and only the first 5 fresh products are added, for 20 in all.
                            int missing = settings.size.intValue() - cachedProducts.size();
                            newProducts.addAll(freshResults.subList(0, missing));
                        } else {
                            newProducts.addAll(freshResults);
                        }
                    } else {
                        newProducts.addAll(freshResults);
                    }
                    // Below the limit with another page available: continue from the last cursor
                    if (newProducts.size() < settings.size.intValue() && products.n().p().n()) {
                        ShopifyRepository.loadMoreAutomaticProducts(loading, collected, cacheByCollection, listener, settings, newProducts, lastId);
                    } else {
                        collected.addAll(newProducts);
                        io.realm.RealmList cacheResult = new io.realm.RealmList<>();
                        if (newProducts.size() > 0) {
                            for (Object obj : newProducts) {
                                CatalogItem item = (CatalogItem) obj;
                                app.model.ShowcaseItem cachedItem = new app.model.ShowcaseItem();
                                // Joins owner id, product id and the current time in ms into the
                                // cache entry's id.
                                cachedItem.id = settings.owner.getId() + item.getIdIfValid() + System.currentTimeMillis();
                                cachedItem.shopifyId = item.getIdIfValid();
                                cachedItem.type = "PRODUCT";
                                cacheResult.add(cachedItem);
                            }
                        }
                        // An empty list is stored when no products were gathered.
                        cacheByCollection.put(settings.owner, cacheResult);

                        listener.onComplete(true);
                    }
                } else {
                    // A missing or empty page still ends loading with onComplete(true).
                    listener.onComplete(true);
                }
            } else {
                ErrorReporter.report(request, result, "Shopify", "loadAutomaticProducts", null);
                // Failures set loading and still call onComplete(true), so the listener alone cannot
                // tell failure from success.
                loading.set(true);
                listener.onComplete(true);
            }
        } else {
            ErrorReporter.report(request, result, "Shopify", "loadAutomaticProducts", null);
            // Non-b_3 results get the same report, loading flag and completion as an errored b_3
            // result.
            loading.set(true);
            listener.onComplete(true);
        }
    }
}
