/*
 * Built with the save's outcome and the error details, then run on the UI thread. A failure goes
 * through ShippingErrorTask. A success goes through ShippingUiTask and then either closes the
 * screen or opens the address form. Only fragment, success and objects are kept from the
 * constructor.
 */
package app.callback2;

import android.app.Activity;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.model.CustomerAccount;

/**
 * The answer to saving an address of the signed-in customer (ShippingOptionCallback), on the UI
 * thread: mode 1 a new address (createAddress), 2 an edited one (updateAddress), 0 and 3 any other
 * address change. Saved from the account's address form, the form closes with RESULT_OK; saved
 * during checkout, the address goes on to the checkout. A failure is shown (ErrorDisplay, code 1).
 */
public final class ShippingRateTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Object[] objects;

    /** account is the signed-in customer's record the address belongs to; every mode is answered alike. */
    public ShippingRateTask(CommonShippingFragment fragment, boolean success, CustomerAccount account, Object[] objects, int mode) {
        this.fragment = fragment;
        this.success = success;
        this.objects = objects;
    }

    @Override
    public void run() {
        if (!success) {
            // Run inline, not posted, so ShippingErrorTask's attachment check applies at once on
            // the current thread.
            new ShippingErrorTask(fragment, objects, 1).run();
            return;
        }
        new ShippingUiTask(fragment, 1).run();
        Activity activity = fragment.attachedActivity;
        // The cast requires the fragment's activity to be a CommonCheckoutActivity. When
        // isAccountCheckout is true, the activity finishes with RESULT_OK for the screen that
        // started it; when false, the fragment's address form opens.
        if (((CommonCheckoutActivity) activity).isAccountCheckout) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            fragment.openAddressForm();
        }
    }
}
