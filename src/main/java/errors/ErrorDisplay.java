/*
 * Turns a failed call's result into feedback on screen. messageOf picks out the error text, then
 * show either pops a warning or, on the shipping form, resets the form and starts the retry that
 * matches code. All of the work is posted to the UI thread, so show can be called from any thread.
 */
package errors;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.callback2.CheckoutStateTask;
import app.callback2.CheckoutUiTask;
import app.callback2.ShippingUiTask;
import app.callbacks.AlertHelper;

/**
 * Shows on the screen why a step of a fragment failed. objects is what the failed call handed back:
 * an error text, a map with a "message" (user errors), or nothing when the call itself failed.
 * code names the step. On the shipping step a message is shown as a warning and the form is idle
 * again; a failed call offers a retry of its step: 0 loads the countries again (retryLoad), 1 and 4
 * send the address again (retryUpdate), the others ask the shipping rates again (retryRequest);
 * 7 with an empty rate list says no rate fits the address.
 */
public final class ErrorDisplay {
    private ErrorDisplay() {
    }

    public static void show(Fragment fragment, Object[] objects, int code, Activity activity) {
        // objects is read only when the posted block runs, so any change the caller makes to it
        // before then is what gets shown.
        activity.runOnUiThread(() -> {
            String message = messageOf(objects);
            // For code 7, a list as the first result with no text becomes the no-shipping-rate
            // text, so the branches below show a warning instead of a retry.
            if (code == 7 && message == null && objects != null && objects.length > 0 && objects[0] instanceof List) {
                message = activity.getString(R.string.checkout_no_shipping_rate);
            }
            if (!(fragment instanceof CommonShippingFragment)) {
                new AlertHelper(activity).showWarningDialog(
                        message != null ? message : activity.getString(R.string.ann_error_has_occured),
                        activity.getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
                return;
            }
            CommonShippingFragment shipping = (CommonShippingFragment) fragment;
            // Runs before any branch, so the shipping form is reset whether a warning or a retry
            // follows.
            new CheckoutUiTask(shipping, 2).run();
            if (message != null) {
                new AlertHelper(activity).showWarningDialog(message,
                        activity.getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
            } else if (code == 0) {
                new CheckoutUiTask(shipping, 0).run();
            } else if (code == 1 || code == 4) {
                new ShippingUiTask(shipping, 2).run();
            } else {
                new CheckoutStateTask(shipping, 0).run();
            }
        });
    }

    /** The first error text in objects: a text, or a map's non-empty "message"; null if none. */
    private static String messageOf(Object[] objects) {
        if (objects == null || objects.length == 0 || objects[0] == null) {
            return null;
        }
        Object first = objects[0];
        if (first instanceof Map) {
            first = ((Map<?, ?>) first).get("message");
        }
        // Whitespace-only text counts as none: {"message":"  "} gives null, {"message":"Bad zip"}
        // gives "Bad zip", and a map without the key also gives null.
        return first instanceof CharSequence && first.toString().trim().length() > 0 ? first.toString() : null;
    }
}
