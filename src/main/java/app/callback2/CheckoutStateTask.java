package app.callback2;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks.AlertHelper;

/**
 * Mode 0 shows a connection error. Every other mode re-enables Continue and hides progress.
 */
public final class CheckoutStateTask implements Runnable {
    public final int mode;
    public final CommonShippingFragment fragment;

    public CheckoutStateTask(CommonShippingFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonShippingFragment fragment = this.fragment;
                // The retry button runs ShippingUiTask 3, which calls retryRequest.
                new AlertHelper(fragment.getBaseActivity()).showNoInternetDialog(new ShippingUiTask(fragment, 3), true, null);
                return;
            case 1:
                CommonShippingFragment fragment2 = this.fragment;
                // CountryPickerCallback uses modes 2 and 5 here. Mode 5 falls to default with the
                // same effect.
                fragment2.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment2.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 2:
                CommonShippingFragment fragment3 = this.fragment;
                fragment3.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment3.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 3:
                CommonShippingFragment fragment4 = this.fragment;
                fragment4.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment4.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 4:
                CommonShippingFragment fragment5 = this.fragment;
                fragment5.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment5.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            default:
                CommonShippingFragment fragment6 = this.fragment;
                fragment6.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment6.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
        }
    }
}
