/*
 * Shows the checkout's web page for picking an order up at a store. onCreate wires the back button
 * to finish and the two other buttons to their dispatchers. It then loads the checkout's "webUrl"
 * in a WebView with JavaScript on, and PickUpWebViewClient handles its navigation.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import app.callbacks2.PickUpWebViewClient;
import app.listeners.OnClickDispatcher;
import app.ui.click.ClickDispatcher;

/**
 * The checkout page for an order picked up at a store: one button switches the page to pick-up
 * (ClickDispatcher kind 9), the other chooses the store selected in the app (OnClickDispatcher
 * kind 13); the order is then paid on the page.
 */
public class CommonPickUpActivity extends BelritoBaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity_pick_up);
        webView = findViewById(R.id.checkoutPickUpWebView);
        findViewById(R.id.checkoutPickUpBackButton).setOnClickListener(view -> finish());
        findViewById(R.id.checkoutPickUpModeButton).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.checkoutPickUpStoreButton).setOnClickListener(new OnClickDispatcher(this));
        // Set before loadUrl, so the first page load already runs its script.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PickUpWebViewClient(this));
        // The URL is read from the app's current checkout.
        webView.loadUrl((String) BelritoApplication.instance.checkout.e("webUrl"));
    }
}
