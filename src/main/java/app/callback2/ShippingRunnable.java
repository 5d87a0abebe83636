/*
 * Restores or prompts in the shipping fragment's UI, with the branch chosen by type. Type 0 only
 * hides the checkout progress bar, and type 2 shows a warning asking the user to fill in the form.
 * Types 1, 3, 4 and any other value re-enable the continue button and hide the progress bar. Every
 * branch except type 2 casts the activity to CommonCheckoutActivity, so the fragment must be
 * hosted in one.
 */
package app.callback2;

import android.view.View;

import app.callbacks.AlertHelper;

import com.belrito.base.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingRunnable implements Runnable {

    public final int type;
    public final CommonShippingFragment fragment;
    public ShippingRunnable(CommonShippingFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Type 0 leaves continueButton as it is, unlike the other branches that restore the
            // screen.
            case 0: {
                ((CommonCheckoutActivity) this.fragment.getActivity()).progressBar.setVisibility(View.GONE);
                break;
            }
            case 1: {
                this.fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) this.fragment.getActivity()).progressBar.setVisibility(View.GONE);
                break;
            }
            case 2: {
                // Type 2 shows a warning with an uppercased OK button. Its action is
                // ShippingUiTask with type 6, which ends the busy state.
                new AlertHelper(this.fragment.getBaseActivity()).showWarningDialog(this.fragment.getResources().getString(R.string.application_alert_message_please_fill), this.fragment.getString(R.string.button_title_ok).toUpperCase(), new ShippingUiTask(this.fragment, 6), false);
                break;
            }
            // Cases 3, 4 and the default do exactly what case 1 does.
            case 3: {
                this.fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) this.fragment.getActivity()).progressBar.setVisibility(View.GONE);
                break;
            }
            case 4: {
                this.fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) this.fragment.getActivity()).progressBar.setVisibility(View.GONE);
                break;
            }
            default: {
                this.fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) this.fragment.getActivity()).progressBar.setVisibility(View.GONE);
                break;
            }
        }
    }
}
