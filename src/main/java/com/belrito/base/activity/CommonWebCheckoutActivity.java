/*
 * Shows the checkout in one WebView whose client receives the progress bar, both arrows and the
 * retry layout, so CheckoutWebViewClient drives those views as pages load. The on-screen back
 * arrow and the system back key share onBackPressed, so both walk the page history before leaving.
 * The first page is the webUrl read from the application's current checkout, which must therefore
 * be set before this screen opens.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.view.ShopneyProgressBar;

import app.callbacks.CheckoutWebViewClient;
import app.listeners.OnClickDispatcher;
import app.ui.click.ClickDispatcher;

/**
 * The whole checkout on the store's checkout page (the checkout's webUrl), with back and forward
 * arrows and opening the page in the browser. CheckoutWebViewClient follows the pages: store links
 * open the app's screens, and the thank-you page completes the order in the app.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {

    public WebView webView;
    public ShopneyProgressBar progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public LinearLayout retryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity_web_checkout);
        webView = findViewById(R.id.checkoutWebCheckoutView);
        progressBar = findViewById(R.id.checkoutWebProgress);
        backButton = findViewById(R.id.checkoutWebBackButton);
        forwardButton = findViewById(R.id.checkoutWebForwardButton);
        retryLayout = findViewById(R.id.checkoutWebRetryLayout);
        findViewById(R.id.checkoutWebCloseButton).setOnClickListener(view -> finish());
        // Routing the arrow through onBackPressed keeps it and the back key in step.
        backButton.setOnClickListener(view -> onBackPressed());
        forwardButton.setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.checkoutWebBrowserButton).setOnClickListener(new OnClickDispatcher(this));
        // JavaScript is turned on for the checkout pages; it is off by default in a WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CheckoutWebViewClient(this, progressBar, backButton, forwardButton, retryLayout));
        webView.loadUrl((String) BelritoApplication.instance.checkout.e("webUrl"));
    }

    /** Back goes back in the checkout pages first, then leaves. */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
