/*
 * Writes the discount fields of the light checkout through one shared INSTANCE; compared with
 * NodeFragment it leaves out allocationMethod, targetSelection, targetType and applicable.
 */
package app.core;

import com.shopify.buy3.b_2.x4_2;

/**
 * The fields of a discount application in the light checkout fields: its value and, for a discount
 * code, the code.
 */
public final class WeightNodeFragment {
    public static final WeightNodeFragment INSTANCE = new WeightNodeFragment();

    private WeightNodeFragment() {
    }

    public void a(x4_2 discount) {
        discount.b("value");
        discount.a.append("{... on MoneyV2{amount,currencyCode},... on PricingPercentageValue{percentage}}");
        discount.c("DiscountCodeApplication");
        discount.a.append("code}");
    }
}
