/*
 * Hosts one web page in a screen with its own title, close, back and forward controls. Link
 * handling goes to ShowcaseWebClient and video fullscreen to FullscreenVideoChromeClient. onCreate
 * wires everything from the launching intent in one pass and loads the URL last, so both clients
 * are in place before the first page request. The public fields are the state those clients and
 * updateToolbar reach back into: the progress view, the arrows, the interception flag and the list
 * of store pages already opened.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import app.callback.CallbackDispatcher;
import app.callbacks.FullscreenVideoChromeClient;
import app.callbacks2.ShowcaseWebClient;
import app.ui.click.ClickDispatcher;

/**
 * A web page opened from the app's content (extras "url", "title"); the store's product,
 * collection, login, sign-up, cart and blog links on it open the app's own screens
 * (ShowcaseWebClient) when the app settings or extra "interceptLinks" allow it.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {

    /** The screen's content, hidden behind a fullscreen video. */
    public View container;
    public ObservableWebView webView;
    public View progressView;
    public ImageView backButton;
    public ImageView forwardButton;
    /**
     * Read once from the intent in onCreate; it is false when the extra is absent.
     */
    public boolean interceptLinks;
    /** Store pages already opened in the app from this page. */
    public final ArrayList<String> visitedUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_showcase_url);
        interceptLinks = getIntent().getBooleanExtra("interceptLinks", false);
        container = findViewById(R.id.container);
        progressView = findViewById(R.id.showcaseProgress);
        ((TextView) findViewById(R.id.showcaseTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.showcaseClose).setOnClickListener(new ClickDispatcher(this));
        backButton = findViewById(R.id.showcaseBack);
        forwardButton = findViewById(R.id.showcaseForward);
        // The arrow listeners read webView when tapped, not now, so assigning webView further down
        // is enough. Each arrow moves only when the history allows it, so a tap at either end does
        // nothing.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        webView = findViewById(R.id.showcaseWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ShowcaseWebClient(this));
        // The chrome client swaps container for the fullscreen view when a video goes full screen,
        // which is why container must be found before this point.
        FullscreenVideoChromeClient chromeClient = new FullscreenVideoChromeClient(this, container,
                findViewById(R.id.showcaseFullscreen));
        chromeClient.listener = new CallbackDispatcher(this);
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Shows the back and forward arrows once the page has history to move through. */
    public void updateToolbar() {
        // Nothing here hides the navigation again, so once shown it stays for the life of the
        // screen.
        findViewById(R.id.showcaseNavigation).setVisibility(View.VISIBLE);
    }
}
