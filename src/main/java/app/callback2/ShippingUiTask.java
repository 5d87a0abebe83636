/*
 * Performs one UI step for the shipping fragment when run, chosen by mode. Mode 0 locks the form
 * by disabling the continue button and showing the checkout progress layout, while modes 1 and 6
 * and above unlock it again. Mode 2 shows the no-internet dialog, retrying through CheckoutUiTask
 * mode 1, and modes 3 and 4 call retryRequest and retryLoad. Mode 5 warns about a last-name error
 * in the address. CheckoutStateTask and CheckoutUiTask use modes 3 and 4 as their dialogs' retry
 * actions.
 */
package app.callback2;

import com.belrito.base.R;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks.AlertHelper;

public final class ShippingUiTask implements Runnable {

    public final int mode;
    public final CommonShippingFragment fragment;

    public ShippingUiTask(CommonShippingFragment fragment, int mode) {
        this.mode = mode;
        // The switch has only a default branch, so every mode stores the fragment the same way.
        switch (mode) {
            default:
                this.fragment = fragment;
                return;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The button stays disabled and the progress layout visible until a later task in
                // an unlocking mode reverses both.
                fragment.continueButton.setEnabled(false);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 2:
                new AlertHelper(fragment.getBaseActivity()).showNoInternetDialog(new CheckoutUiTask(fragment, 1), true, null);
                return;
            case 3:
                fragment.retryRequest();
                return;
            case 4:
                fragment.retryLoad();
                return;
            case 5:
                // Title and button text are upper-cased with the default locale; pressing OK runs
                // ShippingRunnable in mode 3.
                new AlertHelper(fragment.getBaseActivity()).showAlert(R.drawable.warning_icon, fragment.getString(R.string.alert_title_warning).toUpperCase(), fragment.getString(R.string.checkout_alert_message_adress_last_name_error), fragment.getString(R.string.button_title_ok).toUpperCase(), new ShippingRunnable(fragment, 3), false);
                return;
            case 6:
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 7:
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            default:
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
        }
    }
}
