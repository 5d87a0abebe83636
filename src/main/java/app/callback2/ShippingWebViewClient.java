/*
 * Drives the web checkout on the shipping screen by reacting to finished page loads according to
 * their URL. On the payment or shipping-method step it hides the checkout progress bar and posts a
 * ReviewEvent("shipping") on the default EventBus. On the contact-information step it runs a
 * script that clicks the delivery-pickup option, and the script's result goes to Holder. Holder
 * then posts PickUpStoreClickTask to the UI thread, and JsResultCallback reaches this client's
 * fragment through a Holder's outer field.
 */
package app.callback2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import events.ReviewEvent;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public class ShippingWebViewClient extends WebViewClient {
    public final CommonShippingFragment fragment;

    public ShippingWebViewClient(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        try {
            // These are plain substring matches, so "step=payment" anywhere in the URL counts,
            // including inside a query string.
            if (url.contains("step=payment") || url.contains("step=shipping_method")) {
                // Returning here also skips super.onPageFinished.
                if (fragment.getActivity() == null) {
                    return;
                }
                ((CommonCheckoutActivity) fragment.getActivity()).progressBar.setVisibility(View.GONE);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ReviewEvent("shipping"));
            } else if (url.contains("step=contact_information") && this.fragment.checkoutWebView != null) {
                this.fragment.checkoutWebView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new Holder());
            }

            super.onPageFinished(webView, url);
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(webView, request);
    }

    // Result of the pickup-option click script; gives access to the owning client.
    public class Holder implements ValueCallback {
        public final ShippingWebViewClient outer = ShippingWebViewClient.this;

        @Override
        public void onReceiveValue(Object result) {
            String value = (String) result;
            // The task is posted only while the fragment still has an activity; otherwise the
            // script result is dropped.
            if (ShippingWebViewClient.this.fragment.getActivity() != null) {
                ShippingWebViewClient.this.fragment.getActivity().runOnUiThread(new PickUpStoreClickTask(this));
            }
        }
    }
}
