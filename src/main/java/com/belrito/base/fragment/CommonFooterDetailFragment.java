/*
 * Shows one footer page in a web view. onCreateView sets up the web view with JavaScript on, a
 * FooterWebViewClient and a FooterScrollListener that both receive this fragment. onViewCreated
 * looks the page up by its handle in local storage and shows its content at once, or fetches it by
 * handle through CommonPageFragment.fetchPage, then stores and shows it on the UI thread. Both
 * paths end in show, which hands the HTML and the web view to a DispatchRunnable.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.R;
import com.belrito.base.view.ObservableWebView;

import app.callback2.FooterScrollListener;
import app.callback2.FooterWebViewClient;
import app.callbacks.RealmQueries;
import app.dispatch.DispatchRunnable;
import app.graphql.CompletionCallback;
import app.model.Page;

/**
 * A page of the store's footer links (argument "handle"): its HTML with the store's domain as base
 * URL, and a spinner while the web view loads. A page the app has not stored yet is read from the
 * Storefront.
 */
public class CommonFooterDetailFragment extends BaseFragment {

    public ObservableWebView webView;
    public View progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment_footer, container, false);
        progressBar = view.findViewById(R.id.footerProgress);
        webView = view.findViewById(R.id.footerWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FooterWebViewClient(this));
        webView.setOnScrollChangedListener(new FooterScrollListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is not null-checked here, so the fragment must be created with a "handle"
        // argument, as CommonProfileFragment does.
        String handle = getArguments().getString("handle");
        Page page = RealmQueries.findPageByHandle(handle);
        if (page != null) {
            show(page.getContent());
            return;
        }
        CommonPageFragment.fetchPage("handle", handle, new CompletionCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                // The fetch answer is dropped if the fragment has lost its activity, and then
                // nothing is stored. A failed fetch leaves the web view empty.
                if (success && getActivity() != null) {
                    final Page fetched = (Page) args[0];
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Saving and showing run together on the UI thread, so a later visit
                            // finds the page by handle in local storage instead of fetching it
                            // again.
                            RealmQueries.saveItem(fetched);
                            show(fetched.getContent());
                        }
                    });
                }
            }
        });
    }

    private void show(String html) {
        // run() is called directly rather than posted, and both callers of show are already on the
        // UI thread.
        new DispatchRunnable(webView, new Object[]{html}).run();
    }
}
