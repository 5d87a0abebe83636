/*
 * Value callback for the pick-up screen; each received value is cast to String, so a non-String
 * value throws ClassCastException.
 */
package app.callbacks2;

import android.webkit.ValueCallback;

import com.belrito.base.activity.CommonPickUpActivity;

public class PickUpValueCallback implements ValueCallback {

    public PickUpValueCallback(CommonPickUpActivity activity) {
    }

    @Override
    public void onReceiveValue(Object value) {
        String s = (String) value;
    }

}
