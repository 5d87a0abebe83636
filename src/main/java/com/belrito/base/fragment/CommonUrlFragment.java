/*
 * Loads the page named by the "url" argument into a JavaScript-enabled web view and routes the
 * share button through ClickDispatcher. FullscreenVideoChromeClient is given both the content
 * layout and the fullscreen container, so it can swap them when a page video asks for fullscreen,
 * and it reports those changes to UrlFullscreenListener.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.R;

import app.callback2.UrlFullscreenListener;
import app.callbacks.FullscreenVideoChromeClient;
import app.ui.click.ClickDispatcher;

/**
 * A web page of the store or elsewhere (argument "url"), with a share button; its videos can go
 * fullscreen over the screen.
 */
public class CommonUrlFragment extends BaseFragment {

    /** The page and its share bar; hidden while a video plays fullscreen. */
    public View contentLayout;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment_url, container, false);
        contentLayout = view.findViewById(R.id.urlContent);
        webView = view.findViewById(R.id.urlWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this web view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        FullscreenVideoChromeClient chromeClient = new FullscreenVideoChromeClient(getActivity(), contentLayout,
                view.findViewById(R.id.urlFullscreen));
        // The listener is set before the client is attached, so it is already in place for the
        // first fullscreen request.
        chromeClient.listener = new UrlFullscreenListener(this);
        webView.setWebChromeClient(chromeClient);
        view.findViewById(R.id.urlShare).setOnClickListener(new ClickDispatcher(this));
        // The fragment must be created with arguments; if getArguments() is null this line throws.
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
