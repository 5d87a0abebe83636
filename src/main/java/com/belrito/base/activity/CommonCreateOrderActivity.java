/*
 * Loads the current checkout's web page in a JavaScript-enabled WebView, with CheckoutWebClient
 * attached to the progress bar and the close button routed through OnClickDispatcher.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.view.ShopneyProgressBar;

import app.callbacks.CheckoutWebClient;
import app.listeners.OnClickDispatcher;

/**
 * Last step of the checkout: the order is paid on the checkout page, its address and shipping
 * already set (CheckoutWebClient follows the pages, shows the order-success dialog once the order
 * exists). The close button leaves it (OnClickDispatcher kind 9).
 */
public class CommonCreateOrderActivity extends BelritoBaseActivity {

    public WebView webView;
    public ShopneyProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity_create_order);
        webView = findViewById(R.id.checkoutOrderWebView);
        progressBar = findViewById(R.id.checkoutOrderProgress);
        findViewById(R.id.checkoutOrderCloseButton).setOnClickListener(new OnClickDispatcher(this));
        // Enabled before loadUrl, so the first page already runs with JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CheckoutWebClient(this, progressBar));
        // The page address is read from the app-wide checkout object under the key "webUrl".
        webView.loadUrl((String) BelritoApplication.instance.checkout.e("webUrl"));
    }
}
