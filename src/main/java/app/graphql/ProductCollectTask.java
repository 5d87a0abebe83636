package app.graphql;

import androidx.annotation.Nullable;

import app.callbacks.FilterAdapterHolder;
import app.callbacks.ProductMapper;
import app.callbacks.RealmQueries;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Maps a product response into the shared list, then fetches collections. The save counts toward
 * the shared counter, and the listener is told when it reaches expectedCount.
 */
public class ProductCollectTask implements Runnable {
    public final n9.b_2 result;
    public final ArrayList products;
    public final AtomicInteger counter;
    public final int expectedCount;
    public final FilterAdapterHolder listener;

    public ProductCollectTask(n9.b_2 result, ArrayList products, AtomicInteger counter, int expectedCount, FilterAdapterHolder listener) {
        this.result = result;
        this.products = products;
        this.counter = counter;
        this.expectedCount = expectedCount;
        this.listener = listener;
    }

    @Override
        public void run() {
            // Assumes result is a Success; any other result throws ClassCastException.
            com.shopify.buy3.b_2.aa_2 resp = (com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b;
            List<com.shopify.buy3.b_2.y7_2> productObjects = resp.r();
            // Appends to the caller's list, so anything else holding it sees the new items.
            products.addAll(ProductMapper.toProducts(productObjects, BelritoApplication.instance.categoryDtos));
            io.realm.m0_2.a0();

            CompletionCallback rc = new CompletionCallback() {
                @Override public void onResult(boolean success, @Nullable Object... args) {
                    // Each saved batch counts once; the listener hears when the last one is in.
                    if (counter.incrementAndGet() == expectedCount) {
                        listener.onComplete(success);
                    }
                }
            };
            RealmQueries.fetchCollectionsAsync(products, rc);
        }
    }
