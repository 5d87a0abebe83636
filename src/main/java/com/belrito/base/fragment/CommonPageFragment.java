/*
 * Shows one store page by id, and provides fetchPage, the shared Storefront read that
 * CommonFooterDetailFragment also uses. onCreateView wires the web view's scroll events and the
 * three navigation buttons to dispatcher objects that receive this fragment. onViewCreated either
 * posts a BackgroundTask for a page already stored under pageId, or fetches the page by id and
 * posts a task that stores it and passes its HTML to a TaskDispatcher. showNavigationBar brings
 * the bar back by resetting barHidden together with its alpha, offset and visibility.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.view.ObservableWebView;

import app.callback.CallbackDispatcher;
import app.callback2.BackgroundTask;
import app.callback2.WebPageClickListener;
import app.graphql.CompletionCallback;
import app.model.Page;
import app.tracking.TaskDispatcher;
import app.ui.click.ClickDispatcher;
import kotlin.Unit;

/**
 * A store content page (argument "pageId"): the page's HTML in a web view, with a navigation bar
 * (back, forward, open in the browser) that slides away while the page scrolls down. A page the
 * app has not stored yet is read from the Storefront and stored.
 */
public class CommonPageFragment extends BaseFragment {

    public ObservableWebView webView;
    public View navigationBar;
    /** The shown page; null while none is loaded. */
    public Page page;
    /** Set while the navigation bar is hidden or sliding away. */
    public boolean barHidden;
    /** How long the navigation bar takes to slide away, in ms. */
    public long animationDuration = 300;

    private String pageId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment_page, container, false);
        // Missing arguments give a null pageId rather than a crash. That null then goes to the
        // local lookup and, if nothing is found, to the fetch.
        pageId = getArguments() != null ? getArguments().getString("pageId") : null;
        webView = view.findViewById(R.id.pageWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this web view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnScrollChangedListener(new CallbackDispatcher(this));
        navigationBar = view.findViewById(R.id.pageNavigationBar);
        view.findViewById(R.id.pageBack).setOnClickListener(new ClickDispatcher(this));
        view.findViewById(R.id.pageForward).setOnClickListener(new WebPageClickListener(this, 1));
        view.findViewById(R.id.pageOpen).setOnClickListener(new WebPageClickListener(this, 0));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (app.callbacks.RealmQueries.findPageById(pageId) != null) {
            // The task is built with the id rather than the page. Posting to the main looper runs
            // it after onViewCreated has returned.
            new Handler(Looper.getMainLooper()).post(new BackgroundTask(this, pageId));
            return;
        }
        final CommonPageFragment fragment = this;
        fetchPage("id", pageId, new CompletionCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                // A failed fetch shows nothing; fetchPage has already reported it.
                if (success) {
                    Page fetched = (Page) args[0];
                    // Stored first (CALL_SAVE_ITEM), then shown through PageHtmlTask.
                    new Handler(Looper.getMainLooper()).post(new BackgroundTask(fetched, (saved, result) ->
                            new TaskDispatcher(fragment, fetched.getContent()).dispatchCallback(true, result)));
                }
            }
        });
    }

    /** Shows the navigation bar again after it slid away. */
    public void showNavigationBar() {
        barHidden = false;
        // Alpha, offset and visibility are reset together, so the bar reappears fully whatever
        // point its slide had reached.
        navigationBar.setAlpha(1);
        navigationBar.setTranslationY(0);
        navigationBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reads one store page from the Storefront by "id" or "handle"; the callback gets it as an
     * app Page (its id is value when asked by id, so the stored page is found by it later), or
     * false when the store has no such page.
     */
    public static void fetchPage(final String argument, final String value, final CompletionCallback callback) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(q -> {
            q.b("page");
            // The query text is appended piece by piece: an opening parenthesis, the argument name
            // and a colon, the value as written by q9.g_2.a, then the selected fields id, handle,
            // title and body.
            q.a.append('(').append(argument).append(':');
            q9.g_2.a(q.a, value);
            q.a.append("){id,handle,title,body}");
        });
        ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e(result -> {
            q9.a_2 found = null;
            // Only an n9.b_2.b_3 result with a non-null a.b can carry the page. Any other result,
            // or a page that is absent, leaves found null.
            if (result instanceof n9.b_2.b_3 && ((n9.b_2.b_3) result).a.b != null) {
                found = (q9.a_2) ((n9.b_2.b_3) result).a.b.e("page");
            }
            if (found == null) {
                // Every failure is reported with the query, the raw result and the value. The
                // callback then gets false with no arguments, so callers must check success before
                // reading args[0].
                app.graphql.ErrorReporter.report(query, result, "Shopify", "getPage", value);
                callback.onResult(false);
                return Unit.INSTANCE;
            }
            Page page = new Page();
            // When the page is asked for by handle, the returned id goes through String.valueOf,
            // so a missing id becomes the text "null".
            page.id = "id".equals(argument) ? value : String.valueOf(found.e("id"));
            page.handle = (String) found.e("handle");
            page.title = (String) found.e("title");
            page.content = (String) found.e("body");
            // The callback runs on whatever thread the graph client answers on. Both callers
            // switch to the main thread before touching views.
            callback.onResult(true, page);
            return Unit.INSTANCE;
        });
    }
}
