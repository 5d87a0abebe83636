/*
 * Runs one of two UI reactions for the shipping fragment, picked by the mode fixed at
 * construction. Mode 0 opens the no-internet dialog, with a ShippingUiTask in mode 3 as its retry
 * action, which calls retryRequest on the fragment. Every other mode re-enables the continue
 * button and hides the checkout activity's progress layout. CountryPickerCallback posts these
 * tasks through runOnUiThread.
 */
package app.callback2;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks.AlertHelper;

public final class CheckoutStateTask implements Runnable {
    public final int mode;
    public final CommonShippingFragment fragment;

    public CheckoutStateTask(CommonShippingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                new AlertHelper(fragment.getBaseActivity()).showNoInternetDialog(new ShippingUiTask(fragment, 3), true, null);
                return;
            case 1:
                // The cast requires the fragment's activity to be a CommonCheckoutActivity, or it
                // throws ClassCastException; each restoring branch below depends on this.
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 2:
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 3:
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 4:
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
