/*
 * Runs one checkout step for the shipping fragment, chosen by type and passed the stored input
 * string. Types 1 and 3 call loadCheckout and updateShippingLine, and any other value calls
 * updateShippingAddress. Types 0 and 2 show the no-internet dialog, whose action is a new instance
 * with the same input and type 4 or 3.
 */
package app.callback2;

import app.callbacks.AlertHelper;

import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingStepRunnable implements Runnable {
    public final int type;
    public final CommonShippingFragment fragment;
    public final String input;
    public ShippingStepRunnable(CommonShippingFragment fragment, String input, int type) {
        this.type = type;
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Type 0 maps to type 4, which falls into the default branch and updates the shipping
            // address.
            case 0: {
                new AlertHelper(this.fragment.getBaseActivity())
                        .showNoInternetDialog(new ShippingStepRunnable(this.fragment, this.input, 4), true, null);
                break;
            }
            case 1: {
                this.fragment.loadCheckout(this.input);
                break;
            }
            case 2: {
                // Type 2 maps to type 3, which updates the shipping line.
                new AlertHelper(this.fragment.getBaseActivity())
                        .showNoInternetDialog(new ShippingStepRunnable(this.fragment, this.input, 3), true, null);
                break;
            }
            case 3: {
                this.fragment.updateShippingLine(this.input);
                break;
            }
            default: {
                this.fragment.updateShippingAddress(this.input);
                break;
            }
        }
    }
}
