/*
 * Picks a UI action by mode when run. Mode 0 shows the no-internet dialog with a ShippingUiTask in
 * mode 4 as its retry action, which calls retryLoad, and mode 1 calls retryUpdate on the fragment.
 * Modes 2 and above re-enable the continue button and hide the progress layout.
 * CountryPickerCallback posts mode 2 after a failed result.
 */
package app.callback2;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks.AlertHelper;

public final class CheckoutUiTask implements Runnable {

    public final int mode;
    public final CommonShippingFragment fragment;

    public CheckoutUiTask(CommonShippingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                new AlertHelper(fragment.getBaseActivity()).showNoInternetDialog(new ShippingUiTask(fragment, 4), true, null);
                return;
            case 1:
                // This branch is the retry action of the no-internet dialog that ShippingUiTask
                // shows in mode 2.
                fragment.retryUpdate();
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
