/*
 * Posted when the checkout page's delivery choice is pick-up. It reaches the shipping fragment's
 * checkout web view through the holder and runs a script that clicks the input of the selected
 * store.
 */
package app.callback2;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.TextUtil;

/**
 * Pick-up was chosen as the delivery on the checkout page in the shipping step's web view, so the
 * store the shopper selected (TextUtil.getSelectedStoreId, its handle on the page) is clicked next;
 * JsResultCallback gets the script's answer.
 */
public final class PickUpStoreClickTask implements Runnable {
    public final ShippingWebViewClient.Holder holder;

    public PickUpStoreClickTask(ShippingWebViewClient.Holder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = holder.outer.fragment;
        // The script finds the input named checkout[pick_up_in_store][handle] whose value equals
        // the selected store id and clicks it. This must run on the UI thread, as WebView calls
        // require.
        fragment.checkoutWebView.evaluateJavascript("document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"]"
                + "[value=\"" + TextUtil.getSelectedStoreId() + "\"]').click()", new JsResultCallback(holder));
    }
}
