/*
 * MainThreadResultTask calls onLoaded on the main thread once per page. On success, products is
 * the page's list with the saved products appended.
 */
package app.loading;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Receives one saved page of a collection's products, with the collection response it came in
 * (its products' page info gives the cursor and whether more follow). Both are null when the page
 * was empty or could not be saved.
 */
public interface ProductsLoadCallback {
    void onLoaded(@Nullable List products, @Nullable com.shopify.buy3.b_2.w2_2 collection);
}
