/*
 * Handles the result of a script run in the checkout web view. It makes the fragment's web view
 * layout visible. When autoProceed is set, it also shows the checkout progress bar, schedules
 * FollowUpTask one second later and sends the application's checkout data.
 */
package app.callback2;

import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.util.TextUtil;

public class JsResultCallback implements ValueCallback {
    public final ShippingWebViewClient.Holder holder;

    public JsResultCallback(ShippingWebViewClient.Holder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceiveValue(Object result) {
        String value = (String) result;

        holder.outer.fragment.webViewLayout.setVisibility(View.VISIBLE);

        // The progress bar cast requires the host activity to be a CommonCheckoutActivity.
        if (holder.outer.fragment.autoProceed) {
            ((CommonCheckoutActivity) holder.outer.fragment.getActivity()).progressBar.setVisibility(View.VISIBLE);

            (new Handler()).postDelayed(new app.tasks.FollowUpTask(this), 1000L);
            TextUtil.sendCheckoutData(BelritoApplication.instance.checkoutData);
        }

    }
}
