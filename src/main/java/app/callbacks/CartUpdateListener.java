/*
 * A callback contract for reporting a cart refresh: the cart items, cart id, item count, whether
 * checkout is available, the checkout lines and a response type code.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import app.model.CatalogItem;

import java.util.List;

public interface CartUpdateListener {
    void onCartUpdated(@Nullable List<CatalogItem> carts,
                       @Nullable String cartId, @Nullable Integer itemsQuantity, Boolean isCheckoutAvailable,
                       List<com.shopify.buy3.b_2.e5_2> checkoutLines, int responseType);
}
