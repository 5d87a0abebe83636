package app.callback2;

import com.belrito.base.R;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks.AlertHelper;

/**
 * UI steps for the shipping fragment. Modes 1, 6, 7 and any unknown mode all re-enable Continue
 * and hide progress.
 */
public final class ShippingUiTask implements Runnable {

    public final int mode;
    public final CommonShippingFragment fragment;

    /**
     * The switch has only a default branch, so fragment is stored for every mode.
     */
    public ShippingUiTask(CommonShippingFragment fragment, int i) {
        this.mode = i;
        switch (i) {
            default:
                this.fragment = fragment;
                return;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 is the busy state. The host activity must be a CommonCheckoutActivity, or the
            // cast throws.
            case 0:
                CommonShippingFragment fragment = this.fragment;
                fragment.continueButton.setEnabled(false);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                CommonShippingFragment fragment2 = this.fragment;
                fragment2.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment2.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 2:
                CommonShippingFragment fragment3 = this.fragment;
                // Retry from this alert runs CheckoutUiTask mode 1, which calls retryUpdate.
                new AlertHelper(fragment3.getBaseActivity()).showNoInternetDialog(new CheckoutUiTask(fragment3, 1), true, null);
                return;
            case 3:
                CommonShippingFragment fragment4 = this.fragment;
                // Modes 3 and 4 are retry targets. CheckoutStateTask 0 alerts lead to 3, and
                // CheckoutUiTask 0 alerts lead to 4.
                fragment4.retryRequest();
                return;
            case 4:
                CommonShippingFragment fragment5 = this.fragment;
                fragment5.retryLoad();
                return;
            case 5:
                CommonShippingFragment fragment6 = this.fragment;
                // Title and button are upper-cased with the default locale. OK runs
                // ShippingRunnable mode 3.
                new AlertHelper(fragment6.getBaseActivity()).showAlert(R.drawable.warning_icon, fragment6.getString(R.string.alert_title_warning).toUpperCase(), fragment6.getString(R.string.checkout_alert_message_adress_last_name_error), fragment6.getString(R.string.button_title_ok).toUpperCase(), new ShippingRunnable(fragment6, 3), false);
                return;
            case 6:
                CommonShippingFragment fragment7 = this.fragment;
                fragment7.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment7.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 7:
                CommonShippingFragment fragment8 = this.fragment;
                fragment8.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment8.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            default:
                CommonShippingFragment fragment9 = this.fragment;
                fragment9.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment9.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
        }
    }
}
