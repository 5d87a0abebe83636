/*
 * Holds the fragment, the error's details and the code until it runs on the UI thread. It then
 * hands all of them, plus the fragment's activity, to ErrorDisplay.
 */
package app.callback2;

import com.belrito.base.fragment.CommonShippingFragment;

import errors.ErrorDisplay;

/**
 * Shows why a request of the shipping step failed, on the UI thread it is posted to (ErrorDisplay):
 * code 0 the shipping countries, 1 the address update, 4 a saved address, 7 the shipping rates.
 */
public final class ShippingErrorTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] objects;
    public final int code;

    public ShippingErrorTask(CommonShippingFragment fragment, Object[] objects, int code) {
        this.fragment = fragment;
        this.objects = objects;
        this.code = code;
    }

    @Override
    public void run() {
        // A fragment that is no longer attached has no activity to show in, so the error is then
        // dropped silently.
        if (fragment.attachedActivity != null) {
            ErrorDisplay.show(fragment, objects, code, fragment.attachedActivity);
        }
    }
}
