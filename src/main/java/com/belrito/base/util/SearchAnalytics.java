/*
 * One call fans a search out to three services, each guarded by its own AppPlugin switch, so any
 * mix of them may receive it.
 */
package com.belrito.base.util;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import app.model.AppPlugin;

/**
 * Logs a product search to the services the store has on: Firebase "search", Facebook
 * "fb_mobile_search" and AppsFlyer "af_search".
 */
public final class SearchAnalytics {
    private static final SearchAnalytics INSTANCE = new SearchAnalytics();

    private SearchAnalytics() {
    }

    public static SearchAnalytics getInstance() {
        return INSTANCE;
    }

    /** term was searched and found count products. */
    public void logSearch(String term, int count) {
        BelritoApplication app = BelritoApplication.instance;
        if (AppPlugin.isGoogleAnalyticsEnabled()) {
            Bundle params = new Bundle();
            params.putString("search_term", term);
            // Firebase gets the exact result count, stored as a long.
            params.putLong("number_of_results", count);
            FirebaseAnalytics.getInstance(app).logEvent("search", params);
        }
        if (AppPlugin.isFacebookEnabled()) {
            Bundle params = new Bundle();
            params.putString("fb_search_string", term);
            // Facebook only learns success or failure: 3 results give 1, 0 results give 0.
            params.putInt("fb_success", count > 0 ? 1 : 0);
            AppEventsLogger.newLogger(app).logEvent("fb_mobile_search", params);
        }
        if (AppPlugin.isAppsFlyerEnabled()) {
            // AppsFlyer gets the search term alone; the count is not sent there.
            HashMap<String, Object> values = new HashMap<>();
            values.put("af_search_string", term);
            AppsFlyerLib.getInstance().logEvent(app, "af_search", values);
        }
    }
}
