/*
 * A single eagerly built instance reached through getInstance; the private constructor keeps any
 * other instance from being made.
 */
package com.belrito.base.util;

/**
 * The app's analytics entry point. Its events go out through EventTracker, SearchAnalytics,
 * ReviewAnalytics and analytics.EventLogger, each sending to the services the store has on.
 */
public final class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }
}
