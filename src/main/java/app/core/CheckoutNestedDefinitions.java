/*
 * Both constants write the same selection, so FULL and LIGHT differ nowhere here; only countryCode
 * is asked.
 */
package app.core;

import com.shopify.buy3.b_2.s1_2;
import com.shopify.buy3.b_2.t1_2;

/**
 * The checkout's buyerIdentity selection, in the full and the light checkout fields.
 */
public enum CheckoutNestedDefinitions implements t1_2 {
    FULL,
    LIGHT;

    @Override
    public void a(s1_2 buyerIdentity) {
        buyerIdentity.b("countryCode");
    }
}
