/*
 * Handles three kinds of storefront results for the shipping fragment, chosen by mode. Mode 0
 * reads the shop's shipsToCountries list, joins it into a comma-separated string kept on the
 * application, and hands that string to the UI. Mode 1 caches an updated checkout. It then either
 * chains a new instance in mode 2 to fetch shipping rates, or stores the checkout and posts a
 * "shipping" ReviewEvent. Mode 2 and above apply the first returned shipping rate or report that
 * none came back.
 */
package app.callback2;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.CheckoutCache;

import app.graphql.StorefrontCallback;
import app.graphql.CallbackExecutor;
import org.greenrobot.eventbus.EventBus;
import events.ReviewEvent;

import java.util.Iterator;
import java.util.List;

public final  class ShippingCallback implements StorefrontCallback {

    public final CommonShippingFragment fragment;
    public final int mode;

    public ShippingCallback(CommonShippingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object[] objects) {
        switch (mode) {
            case 0:
                if (fragment.getActivity() != null) {
                    // ShippingRunnable mode 0 is posted before success is checked, so it runs on
                    // both outcomes; with no activity the whole result is ignored.
                    fragment.getActivity().runOnUiThread(new ShippingRunnable(fragment, 0));
                    if (success) {
                        List payload = (List) ((com.shopify.buy3.b_2.lb_2) objects[0]).e("shipsToCountries");
                        // A missing or empty list leaves allowedCountryCodes unchanged and posts
                        // nothing more.
                        if (payload != null && payload.size() > 0) {
                            StringBuilder sb = new StringBuilder();
                            Iterator data = payload.iterator();
                            while (data.hasNext()) {
                                sb.append(((com.shopify.buy3.b_2.m3_2) data.next()).toString()).append(",");
                            }
                            // Drops the trailing comma: for two entries whose toString values are
                            // US and CA the builder holds "US,CA," and countryList becomes
                            // "US,CA". The size check above keeps this from running on an empty
                            // builder.
                            String countryList = sb.substring(0, sb.length() - 1);
                            BelritoApplication.instance.allowedCountryCodes = countryList;
                            if (fragment.getActivity() != null) {
                             fragment.getActivity().runOnUiThread(new ShippingStepRunnable(fragment, countryList, 1));
                            }
                        }
                    } else if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new ShippingErrorTask(fragment, objects, 0));
                    }
                }
                return;
            case 1:
                if (success) {
                    com.shopify.buy3.b_2.n1_2 checkout = (com.shopify.buy3.b_2.n1_2) objects[0];
                    // The cache gets the checkout before the shipping check, so it is updated on
                    // both branches, while the application-wide checkout is set only when no
                    // shipping is needed.
                    CheckoutCache.getInstance().setCheckout(checkout);
                    if (fragment.requiresShipping()) {
                        CallbackExecutor.reset();
                        CallbackExecutor.execute(fragment.getBaseActivity(), new ShippingCallback(fragment, 2));
                        return;
                    }
                    BelritoApplication.instance.setCheckout(checkout);
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new ShippingRunnable(fragment, 1));
                    }
                    EventBus.getDefault().post(new ReviewEvent("shipping"));
                    return;
                } else if (fragment.attachedActivity != null) {
                    fragment.attachedActivity.runOnUiThread(new ShippingErrorTask(fragment, objects, 1));
                    return;
                } else {
                    return;
                }
            default:
                // A failed request and an empty rate list are treated alike; on success objects[0]
                // must be a List, or the cast throws.
                if (!success || ((List) objects[0]).isEmpty()) {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new ShippingErrorTask(fragment, objects, 7));
                        return;
                    }
                    return;
                }
                // Only the first rate is applied, in the order the list arrived.
                fragment.selectShippingRate((com.shopify.buy3.b_2.kb_2) ((List) objects[0]).get(0));
                return;
        }
    }
}
