package app.callback2;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.CheckoutCache;

import app.graphql.ArticleCallback;
import app.graphql.CallbackExecutor;
import org.greenrobot.eventbus.EventBus;
import events.ReviewEvent;

import java.util.Iterator;
import java.util.List;

/**
 * Mode 0 loads ship-to countries, mode 1 handles a checkout update, and any other mode picks the
 * first shipping rate.
 */
public final  class ShippingCallback implements ArticleCallback {

    public final CommonShippingFragment fragment;
    public final int mode;

    public ShippingCallback(CommonShippingFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object[] objects) {
        switch (mode) {
            case 0:
                CommonShippingFragment fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    // Queued before success is checked, so this UI step runs on both outcomes.
                    fragment.getActivity().runOnUiThread(new ShippingRunnable(fragment, 0));
                    if (success) {
                        // objects[0] must hold the response object. Its shipsToCountries field is
                        // read as a list.
                        List payload = (List) ((com.shopify.buy3.b_2.lb_2) objects[0]).e("shipsToCountries");
                        if (payload != null && payload.size() > 0) {
                            StringBuilder sb = new StringBuilder();
                            Iterator data = payload.iterator();
                            while (data.hasNext()) {
                                sb.append(((com.shopify.buy3.b_2.m3_2) data.next()).toString()).append(",");
                            }
                            // The list is non-empty here, so one trailing comma always exists to
                            // drop. Two entries give "A,B", not "A,B,".
                            String countryList = sb.substring(0, sb.length() - 1);
                            // Stored app-wide even if the fragment detaches before the UI step.
                            BelritoApplication.instance.allowedCountryCodes = countryList;
                            // Checked again, since the activity may have gone while the list was
                            // built.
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
                CommonShippingFragment fragment2 = this.fragment;
                if (success) {
                    com.shopify.buy3.b_2.n1_2 data2 = (com.shopify.buy3.b_2.n1_2) objects[0];
                    // The checkout is cached before the shipping check, so it is cached on both
                    // paths.
                    CheckoutCache.getInstance().setCheckout(data2);
                    // When shipping is required, the rate lookup restarts in mode 2 and the
                    // checkout manager is not updated here.
                    if (fragment2.requiresShipping()) {
                        CallbackExecutor.reset();
                        CallbackExecutor.execute(fragment2.getBaseActivity(), new ShippingCallback(fragment2, 2));
                        return;
                    }
                    BelritoApplication.instance.setCheckout(data2);
                    if (fragment2.getActivity() != null) {
                        fragment2.getActivity().runOnUiThread(new ShippingRunnable(fragment2, 1));
                    }
                    EventBus.getDefault().post(new ReviewEvent("shipping"));
                    return;
                } else if (fragment2.attachedActivity != null) {
                    fragment2.attachedActivity.runOnUiThread(new ShippingErrorTask(fragment2, objects, 1));
                    return;
                } else {
                    return;
                }
            default:
                CommonShippingFragment fragment3 = this.fragment;
                // The list is read only on success. A failure or an empty rate list shows error 7,
                // and otherwise rate 0 is selected.
                if (!success || ((List) objects[0]).isEmpty()) {
                    if (fragment3.getActivity() != null) {
                        fragment3.getActivity().runOnUiThread(new ShippingErrorTask(fragment3, objects, 7));
                        return;
                    }
                    return;
                }
                fragment3.selectShippingRate((com.shopify.buy3.b_2.kb_2) ((List) objects[0]).get(0));
                return;
        }
    }
}
