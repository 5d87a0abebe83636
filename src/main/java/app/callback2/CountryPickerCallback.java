/*
 * Serves the shipping fragment in two roles. As a country picker listener, c copies the picked
 * country into the fragment and into the shared CountrySettings, and rebuilds the region adapter.
 * As a storefront callback, onResult handles a checkout result by mode. Mode 1 either asks for
 * shipping rates through a new ShippingCallback in mode 2, or stores the checkout, restores the UI
 * and posts a "shipping" ReviewEvent. Other modes restore the UI and post the event on success, or
 * show the error on failure.
 */
package app.callback2;

import com.hbb20.CountryCodePicker;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.graphql.StorefrontCallback;
import app.graphql.CallbackExecutor;
import app.models.CountryRegionAdapter;
import app.models.CountrySettings;
import errors.ErrorDisplay;
import events.ReviewEvent;
import org.greenrobot.eventbus.EventBus;

public final class CountryPickerCallback implements CountryCodePicker.i_2, StorefrontCallback {

    public final CommonShippingFragment fragment;
    public final int mode;

    public CountryPickerCallback(CommonShippingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void c() {
        // The region adapter gets the code with the dotted capital I (U+0130) replaced by a plain
        // I, while countryCode below keeps the code unchanged.
        fragment.setRegionAdapter(new CountryRegionAdapter(fragment.getContext(), fragment.countryCodePicker.getSelectedCountryNameCode().replace("\u0130", "I")));

        // One assignment chain writes the same code to the fragment and to the static
        // CountrySettings.countryCode, so both hold the latest pick.
        CountrySettings.countryCode = fragment.countryCode = fragment.countryCodePicker.getSelectedCountryNameCode();
        fragment.countryName = fragment.countryCodePicker.getSelectedCountryName();
        fragment.countryTextView.setText(fragment.countryName);
    }

    @Override
    public void onResult(boolean success, Object[] objects) {
        switch (mode) {
            case 1:
                if (success) {
                    if (fragment.requiresShipping()) {
                        // On this path the checkout in objects[0] is not stored; the mode-2
                        // ShippingCallback receives the rates list and applies its first rate.
                        CallbackExecutor.reset();
                        CallbackExecutor.execute(fragment.getBaseActivity(), new ShippingCallback(fragment, 2));
                        return;
                    }
                    BelritoApplication.instance.setCheckout((com.shopify.buy3.b_2.n1_2) objects[0]);
                    // Without an activity the UI restore is skipped, but the ReviewEvent below is
                    // still posted.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new CheckoutStateTask(fragment, 2));
                    }
                    EventBus.getDefault().post(new ReviewEvent("shipping"));
                    return;
                }
                // Failure is routed through attachedActivity rather than getActivity(), and
                // nothing happens when attachedActivity is null.
                if (fragment.attachedActivity != null) {
                    fragment.attachedActivity.runOnUiThread(new CheckoutUiTask(fragment, 2));
                    return;
                }
                return;
            default:
                if (success) {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new CheckoutStateTask(fragment, 5));
                    }
                    EventBus.getDefault().post(new ReviewEvent("shipping"));
                } else if (fragment.getActivity() != null) {
                    // A failure is shown only while the fragment still has an activity; otherwise
                    // it is dropped without a trace.
                    ErrorDisplay.show(fragment, objects, 10, fragment.getActivity());
                }
                return;
        }
    }
}
