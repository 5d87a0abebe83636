/*
 * Shows the web page named by the "url" extra in an ObservableWebView, under a fixed title, with a
 * back button that closes the screen. JavaScript is turned on. The SizeGuideWebClient is built
 * from this activity, a progress dialog and the same web view.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.util.TextUtil;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import app.callbacks2.SizeGuideWebClient;

/**
 * A product's size guide, the web page of extra "url"; store links on it open in the app
 * (SizeGuideWebClient), each at most once.
 */
public class SizeGuideActivity extends BelritoBaseActivity {

    /** Store pages already opened in the app from this guide. */
    public final ArrayList<String> visitedUrls = new ArrayList<>();
    public ObservableWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_activity_size_guide);
        ((TextView) findViewById(R.id.webTitle)).setText(R.string.catalog_size_guide);
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Installed before loadUrl below, so the very first page load already passes through this
        // client.
        webView.setWebViewClient(new SizeGuideWebClient(this, TextUtil.createProgressDialog(this), webView));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
