/*
 * Writes the full discount fields through the shared INSTANCE: the three how-it-applies fields,
 * then value with one inline fragment for an amount and one for a percentage, then the code part
 * with applicable.
 */
package app.fragments;

import com.shopify.buy3.b_2.x4_2;

/**
 * The fields of a discount application in the full checkout fields: how it applies, its value and,
 * for a discount code, the code.
 */
public final class NodeFragment {
    public static final NodeFragment INSTANCE = new NodeFragment();

    private NodeFragment() {
    }

    public void a(x4_2 discount) {
        discount.b("allocationMethod");
        discount.b("targetSelection");
        discount.b("targetType");
        discount.b("value");
        discount.a.append("{... on MoneyV2{amount,currencyCode},... on PricingPercentageValue{percentage}}");
        discount.c("DiscountCodeApplication");
        discount.a.append("code,applicable}");
    }
}
