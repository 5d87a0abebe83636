/*
 * Each constant sets only the first argument of lineItems: FULL asks for up to 250 lines and LIGHT
 * for up to 50. Lines past that count are not returned.
 */
package app.listeners;

import com.shopify.buy3.b_2.r2_2;

/**
 * The arguments of a checkout's lineItems: the full fields ask every line of a basket, the light
 * ones the first page.
 */
public enum CheckoutArgumentDefinitions implements r2_2.b_3 {
    FULL(250),
    LIGHT(50);

    private final int first;

    CheckoutArgumentDefinitions(int first) {
        this.first = first;
    }

    @Override
    public void a(r2_2.a_3 args) {
        args.d(first);
    }
}
