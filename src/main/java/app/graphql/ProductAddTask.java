/*
 * Takes a query result that must be the b_3 variant, since the cast would otherwise throw, maps
 * its products with the application's category list and appends them to the shared products list.
 * It then calls io.realm.m0_2.a0() and fetches collections for the whole list, forwarding the
 * final success flag to listener.onComplete.
 */
package app.graphql;

import androidx.annotation.Nullable;

import app.callbacks.FilterAdapterHolder;
import app.callbacks.ProductMapper;
import app.callbacks.RealmQueries;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

public class ProductAddTask implements Runnable {
    public final n9.b_2 result;
    public final ArrayList products;
    public final FilterAdapterHolder listener;

    public ProductAddTask(n9.b_2 result, ArrayList products, FilterAdapterHolder listener) {
        this.result = result;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void run() {
        com.shopify.buy3.b_2.aa_2 resp = (com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b;
        List<com.shopify.buy3.b_2.y7_2> productObjects = resp.r();
        products.addAll(ProductMapper.toProducts(productObjects, BelritoApplication.instance.categoryDtos));
        io.realm.m0_2.a0();
        CompletionCallback rc = new CompletionCallback() {
            @Override
            public void onResult(boolean success, @Nullable Object... args) {
                listener.onComplete(success);
            }
        };
        // The whole products list is passed, including items added before this task ran.
        RealmQueries.fetchCollectionsAsync(products, rc);
    }
}
