/*
 * Handles one storefront product response in one of three modes chosen by kind. Mode 0 reads a
 * product via data.q(), mode 1 reads a list via data.r(), and any other kind reads the value for
 * "product". A response is used only when it is a b_2.b_3 whose a.a flag is false or whose errors
 * ResponseErrors.isIgnorable accepts. Accepted products are converted by ProductMapper.toProduct
 * and passed to a RealmQueries fetch, with a wrapper that carries the result back to the
 * ProgressHolder. A rejected response or a missing product is reported through ErrorReporter under
 * the operation's name before callback.onResult(false).
 */
package app.graphql;

import java.util.ArrayList;
import java.util.Iterator;

import app.callbacks.ProductMapper;
import app.callbacks.ProgressHolder;
import app.callbacks.RealmQueries;
import app.model.CatalogItem;
import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2.aa_2;
import com.shopify.buy3.b_2.ba_2;
import com.shopify.buy3.b_2.e9_2;
import com.shopify.buy3.b_2.y7_2;
import n9.b_2;

public final class ProductFetchTask implements Runnable {
    public final b_2 response;
    public final ba_2 request;
    public final ProgressHolder callback;
    public final int kind;

    /**
     * Every branch assigns the same four fields, so kind is stored as given and any value outside
     * 0 and 1 selects the by-handle mode.
     */
    public ProductFetchTask(b_2 response, ba_2 request, ProgressHolder callback, int kind) {
        switch (kind) {
            case 0:
                this.kind = 0;
                this.response = response;
                this.request = request;
                this.callback = callback;
                break;
            case 1:
                this.kind = 1;
                this.response = response;
                this.request = request;
                this.callback = callback;
                break;
            default:
                this.kind = kind;
                this.response = response;
                this.request = request;
                this.callback = callback;
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Accepts a b_2.b_3 whose a.a is false, or one that has a.a set but errors that
                // ResponseErrors.isIgnorable accepts. Anything else is reported and fails.
                if (response instanceof b_2.b_3
                        && (!((b_2.b_3) response).a.a || ResponseErrors.isIgnorable(response))) {
                    aa_2 data = (aa_2) ((b_2.b_3) response).a.b;
                    e9_2 product = (e9_2) data.q();
                    if (product != null) {
                        // The product read last; the product screen keeps the one it shows (Theme1ProductDetailActivity.storefrontProduct).
                        BelritoApplication.instance.selectedProduct = product;
                        // selectedProduct is set before conversion, so it stays updated even when
                        // toProduct returns null. In that case the callback gets false without an
                        // error report.
                        CatalogItem belritoItem = ProductMapper.toProduct(product);
                        if (belritoItem == null) {
                            callback.onResult(false);
                            return;
                        }

                        io.realm.m0_2.a0();
                        // ProductListCallback passes only the success flag on to the
                        // ProgressHolder.
                        RealmQueries.fetchProductDetailsAsync(belritoItem, new ProductListCallback(callback));
                        return;
                    }

                    // A null product is reported as getShopifyProductById before failing.
                    ErrorReporter.report(request, response, "Shopify", "getShopifyProductById", null);
                    callback.onResult(false);
                    return;
                }

                ErrorReporter.report(request, response, "Shopify", "getShopifyProductById", null);
                callback.onResult(false);
                return;
            case 1:
                if (response instanceof b_2.b_3
                        && (!((b_2.b_3) response).a.a || ResponseErrors.isIgnorable(response))) {
                    aa_2 productsArray = (aa_2) ((b_2.b_3) response).a.b;
                    ArrayList productsList = new ArrayList();
                    // Null nodes and products that toProduct cannot convert are skipped. The list,
                    // even if empty, is still passed to fetchProductListAsync.
                    Iterator iterator_item = productsArray.r().iterator();

                    while (iterator_item.hasNext()) {
                        y7_2 node = (y7_2) iterator_item.next();
                        if (node != null) {
                            CatalogItem belritoItem = ProductMapper.toProduct((e9_2) node);
                            if (belritoItem != null) {
                                productsList.add(belritoItem);
                            }
                        }
                    }

                    io.realm.m0_2.a0();
                    // The callback is updated through MainThreadProgressCallback rather than directly.
                    RealmQueries.fetchProductListAsync(productsList, new MainThreadProgressCallback(callback));
                    return;
                }

                ErrorReporter.report(request, response, "Shopify", "getShopifyProductsByIds", null);
                callback.onResult(false);
                return;
            default:
                if (response instanceof b_2.b_3
                        && (!((b_2.b_3) response).a.a || ResponseErrors.isIgnorable(response))) {
                    aa_2 data = (aa_2) ((b_2.b_3) response).a.b;
                    // The by-handle mode reads the value for "product" through e, not q().
                    e9_2 product = (e9_2) data.e("product");
                    if (product != null) {
                        CatalogItem belritoItem = ProductMapper.toProduct(product);
                        if (belritoItem == null) {
                            callback.onResult(false);
                            return;
                        }

                        io.realm.m0_2.a0();
                        // ProductDelegateCallback forwards only the success flag, like
                        // ProductListCallback.
                        RealmQueries.fetchProductDetailsAsync(belritoItem, new ProductDelegateCallback(callback));
                        return;
                    }

                    ErrorReporter.report(request, response, "Shopify", "getShopifyProductByHandle", null);
                    callback.onResult(false);
                    return;
                }

                ErrorReporter.report(request, response, "Shopify", "getShopifyProductByHandle", null);
                callback.onResult(false);
        }
    }
}
