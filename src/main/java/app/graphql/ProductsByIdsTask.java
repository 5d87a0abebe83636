/*
 * Maps one batch of products looked up by id into CatalogItem objects, skipping null products and
 * products the mapper returns null for, then saves them through
 * RealmQueries.fetchProductListAsync. Its CountingCallback advances the shared counter on the main
 * thread once the save finishes. A failed response is reported and advances the counter directly
 * here.
 */
package app.graphql;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks.ProductMapper;
import app.callbacks.ProgressHolder;
import app.callbacks.RealmQueries;
import app.model.CatalogItem;

/**
 * One of total fetches sharing counter. listener.onResult(true) fires once the counter reaches
 * total.
 */
public final class ProductsByIdsTask implements Runnable {
    public final n9.b_2 result;
    public final com.shopify.buy3.b_2.ba_2 request;
    public final AtomicInteger counter;
    public final int total;
    public final ProgressHolder listener;

    @Override public final void run() {
        // A response with errors that ResponseErrors treats as ignorable is still mapped. Any
        // other failure only counts toward total.
        if (!(result instanceof n9.b_2.b_3) || (((n9.b_2.b_3) result).a.a && !ResponseErrors.isIgnorable(result))) {
            ErrorReporter.report(request, result, "Shopify", "getShopifyProductsByIds", null);
            counter.getAndIncrement();
            // A failed batch notifies only if its own increment brings the count to total, e.g.
            // the third of three batches.
            if (counter.get() == total) {
                listener.onResult(true);
            }
        } else {
            ArrayList products = new ArrayList<>();
            for (Object obj : ((com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b).r()) {
                com.shopify.buy3.b_2.y7_2 product = (com.shopify.buy3.b_2.y7_2) obj;
                if (product != null) {
                    // Each product is cast to the e9_2 type the mapper takes.
                    CatalogItem item = ProductMapper.toProduct((com.shopify.buy3.b_2.e9_2) product);
                    if (item != null) {
                        products.add(item);
                    }
                }
            }
            // Same a0() call the other product tasks make before starting Realm work.
            io.realm.m0_2.a0();
            RealmQueries.fetchProductListAsync(products, new CountingCallback(counter, total, listener));
        }
    }

    public ProductsByIdsTask(n9.b_2 result, com.shopify.buy3.b_2.ba_2 request, AtomicInteger counter, int total, ProgressHolder listener) {
        this.result = result;
        this.request = request;
        this.counter = counter;
        this.total = total;
        this.listener = listener;
    }
}
