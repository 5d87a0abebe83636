/*
 * Forwards a storefront result to the UI thread as a ShippingRateTask carrying the fragment, the
 * customer account, the success flag and the result objects. The mode is mapped with 0 and 1
 * swapped: 0 becomes 1, 1 becomes 0, 2 stays 2, and any other value becomes 3.
 */
package app.callback2;

import com.belrito.base.fragment.CommonShippingFragment;

import app.graphql.StorefrontCallback;
import app.model.CustomerAccount;

public final class ShippingOptionCallback implements StorefrontCallback {
    public final CommonShippingFragment fragment;
    public final CustomerAccount account;
    public final int mode;

    public ShippingOptionCallback(CommonShippingFragment fragment, CustomerAccount account, int mode) {
            this.mode = mode;
            this.fragment = fragment;
            this.account = account;
    }

    @Override
    public void onResult(boolean success, Object[] objects) {
        // A result that arrives after the fragment has left its activity is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // Each branch posts exactly one task; only the mode handed to ShippingRateTask differs,
        // and that task decides the work for it.
        switch (mode) {
            case 0:
                fragment.getActivity().runOnUiThread(new ShippingRateTask(fragment, success, account, objects, 1));
                return;
            case 1:
                fragment.getActivity().runOnUiThread(new ShippingRateTask(fragment, success, account, objects, 0));
                return;
            case 2:
                fragment.getActivity().runOnUiThread(new ShippingRateTask(fragment, success, account, objects, 2));
                return;
            default:
                fragment.getActivity().runOnUiThread(new ShippingRateTask(fragment, success, account, objects, 3));
                return;
        }
    }
}
