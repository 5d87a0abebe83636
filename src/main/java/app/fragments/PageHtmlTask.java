/*
 * Fills in the fragment's page if needed, tracks it, and then shows the HTML by running a
 * DispatchRunnable in place.
 */
package app.fragments;

import android.text.TextUtils;

import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.util.PageTracker;

import app.dispatch.DispatchRunnable;

/**
 * Shows a page's HTML in the page screen's web view, with the store's domain as base URL, and
 * keeps the stored page as the shown one (tracked as viewed).
 */
public final class PageHtmlTask implements Runnable {
    public final CommonPageFragment fragment;
    public final String html;

    public PageHtmlTask(CommonPageFragment fragment, String html) {
        this.fragment = fragment;
        this.html = html;
    }

    @Override
    public void run() {
        // Looked up by the "pageId" argument only when no page is set; if none is found it stays
        // null and tracking is skipped, but the HTML is still shown.
        if (fragment.page == null) {
            fragment.page = app.callbacks.RealmQueries.findPageById(
                    fragment.getArguments().getString("pageId"));
        }
        // Untitled pages are not tracked.
        if (fragment.page != null && !TextUtils.isEmpty(fragment.page.getTitle())) {
            PageTracker.getInstance().trackPage(fragment.page);
        }
        // Run directly, not posted, so it runs on the same thread as this task; the HTML goes in
        // as a one-element array.
        new DispatchRunnable(fragment.webView, new Object[]{html}).run();
    }
}
