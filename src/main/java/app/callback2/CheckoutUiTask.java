package app.callback2;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks.AlertHelper;

/**
 * Mode 0 alerts and mode 1 retries. Modes 2, 3, 4 and any other value end the busy state.
 */
public final class CheckoutUiTask implements Runnable {

    public final int mode;
    public final CommonShippingFragment fragment;

    public CheckoutUiTask(CommonShippingFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonShippingFragment fragment = this.fragment;
                // The retry button runs ShippingUiTask 4, which calls retryLoad.
                new AlertHelper(fragment.getBaseActivity()).showNoInternetDialog(new ShippingUiTask(fragment, 4), true, null);
                return;
            case 1:
                CommonShippingFragment fragment2 = this.fragment;
                // Reached from the retry of the ShippingUiTask mode 2 alert.
                fragment2.retryUpdate();
                return;
            case 2:
                CommonShippingFragment fragment3 = this.fragment;
                // Undoes ShippingUiTask mode 0. The host activity must be a
                // CommonCheckoutActivity.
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
