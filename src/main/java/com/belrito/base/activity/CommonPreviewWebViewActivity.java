/*
 * Shows the previewed store's site in a WebView and tracks where the page is. onCreate enables
 * script, exposes this activity to the page as "android", installs PreviewWebViewClient, and loads
 * the extra "url" or else the store's domain over https. The page calls onUrlChange after each
 * load, which records the location and hides the loading view.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belrito.base.R;

import app.callbacks.RealmQueries;
import app.callbacks2.PreviewWebViewClient;
import app.listeners.OnClickDispatcher;
import app.ui.click.ClickDispatcher;
import io.realm.m0_2;

/**
 * The previewed store's web site (extra "url", else the store's domain): its product, order and
 * discount links open in the app as deep links (PreviewWebViewClient). The page reports each
 * location it reaches through its "android" script interface, which ends the loading view.
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {

    public View progressLayout;
    public WebView webView;
    /** The location the page last reported. */
    public String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_preview_web);
        progressLayout = findViewById(R.id.previewProgress);
        findViewById(R.id.previewBack).setOnClickListener(new OnClickDispatcher(this));
        findViewById(R.id.previewCreatePush).setOnClickListener(new ClickDispatcher(this));
        webView = findViewById(R.id.previewWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface, here onUrlChange, can be called from the page.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new PreviewWebViewClient(this));
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            // Without the extra, the domain of the first stored store config is opened over https.
            url = "https://" + RealmQueries.findFirstStoreConfig(m0_2.a0()).getDomain();
        }
        webView.loadUrl(url);
    }

    /** Called by the page's script with its location after each load. */
    @JavascriptInterface
    public void onUrlChange(final String url) {
        // Script interface calls arrive on a WebView background thread, so the field and the view
        // are changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentUrl = url;
                progressLayout.setVisibility(View.GONE);
            }
        });
    }
}
