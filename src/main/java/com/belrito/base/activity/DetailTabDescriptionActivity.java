/*
 * Shows the HTML in extra "description" in a WebView, loaded as data rather than from a URL, under
 * the title from extra "title".
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.base.R;

import app.listeners.OnClickDispatcher;

/**
 * A product's description tab: extra "description" (HTML) in full, under extra "title".
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_activity_web);
        ((TextView) findViewById(R.id.webTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.backButton).setOnClickListener(new OnClickDispatcher(this));
        webView = findViewById(R.id.webView);
        // With a null base URL, relative links and images in the HTML have no base to resolve
        // against. JavaScript stays at the WebView default, which is off.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("description"), "text/html", "utf-8", null);
    }
}
