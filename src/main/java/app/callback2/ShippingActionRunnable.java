/*
 * Two-step runnable for submitting shipping data. Type 0 shows the no-internet dialog and gives it
 * a type 1 copy of this runnable as its action. Any other type submits the stored shipping data
 * through the fragment, so the dialog's action resubmits the same data.
 */
package app.callback2;

import app.callbacks.AlertHelper;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * The fragment must still be usable when run() executes, because both branches call into it
 * directly.
 */
public final class ShippingActionRunnable implements Runnable {
    public final int type;
    public final CommonShippingFragment fragment;
    public final com.shopify.buy3.b_2.kb_2 shippingData;
    public ShippingActionRunnable(CommonShippingFragment fragment, com.shopify.buy3.b_2.kb_2 shippingData, int type) {
        this.type = type;
        this.fragment = fragment;
        this.shippingData = shippingData;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                new AlertHelper(this.fragment.getBaseActivity())
                        .showNoInternetDialog(new ShippingActionRunnable(this.fragment, this.shippingData, 1), true, null);
                break;
            }
            default: {
                this.fragment.submitShipping(this.shippingData);
                break;
            }
        }
    }
}
