/*
 * A stateless singleton: setCheckout passes the checkout's id straight to TextUtil.setCheckoutId
 * and keeps nothing itself.
 */
package com.belrito.base.util;

/**
 * Remembers the checkout the shipping step last got back from the Storefront: its id is kept in
 * the preferences (TextUtil.setCheckoutId), so the checkout can be taken up again later.
 */
public final class CheckoutCache {
    private static final CheckoutCache INSTANCE = new CheckoutCache();

    private CheckoutCache() {
    }

    public static CheckoutCache getInstance() {
        return INSTANCE;
    }

    public void setCheckout(com.shopify.buy3.b_2.n1_2 checkout) {
        // A null checkout, or one without an id, clears the stored id instead of saving null.
        TextUtil.setCheckoutId(checkout == null || checkout.getId() == null ? null : checkout.getId().a);
    }
}
