/*
 * Loads extra "url" in a WebView with JavaScript on and a FullscreenVideoChromeClient, which swaps
 * the page content for the fullscreen container when a video asks for it. The client is kept in a
 * field so onBackPressed can check whether fullscreen is on and close it before closing the screen
 * itself.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.base.R;

import app.callbacks.FullscreenVideoChromeClient;
import app.ui.click.ClickDispatcher;

/**
 * A product video hosted elsewhere (extra "url", e.g. YouTube), played in a web page that can go
 * full screen.
 */
public class ExternalVideoActivity extends BelritoBaseActivity {

    public WebView webView;
    public FullscreenVideoChromeClient chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_activity_web);
        ((TextView) findViewById(R.id.webTitle)).setText(R.string.catalog_watch_video);
        findViewById(R.id.backButton).setOnClickListener(new ClickDispatcher(this));
        webView = findViewById(R.id.webView);
        // Turned on so scripted players in the page can run; the WebView default is off.
        webView.getSettings().setJavaScriptEnabled(true);
        chromeClient = new FullscreenVideoChromeClient(this, findViewById(R.id.webContent),
                findViewById(R.id.fullscreenContainer));
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Back leaves full screen first. */
    @Override
    public void onBackPressed() {
        // Hiding the custom view returns the page content, and the screen stays open for the next
        // back press.
        if (chromeClient.inFullscreen) {
            chromeClient.onHideCustomView();
        } else {
            super.onBackPressed();
        }
    }
}
