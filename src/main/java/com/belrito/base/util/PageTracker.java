/*
 * Keeps one lazily created tracker; trackPage sends each viewed page straight to Firebase
 * Analytics and stores nothing between calls.
 */
package com.belrito.base.util;

import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.model.Page;

/**
 * Reports the store's content pages the user views to the app's analytics.
 */
public final class PageTracker {

    private static PageTracker instance;

    public static synchronized PageTracker getInstance() {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    /** One "page_view" event with the page's id and title. */
    public void trackPage(Page page) {
        Bundle params = new Bundle();
        params.putString("page_id", page.id);
        params.putString("page_title", page.getTitle());
        // The FirebaseAnalytics instance is fetched from the application context on every call
        // rather than kept in a field.
        FirebaseAnalytics.getInstance(BelritoApplication.instance).logEvent("page_view", params);
    }
}
