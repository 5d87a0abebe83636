// Stand-in for ExoPlayer's analytics collector (obfuscated analytics.a_2; served only by Google's
// Maven): the map of event times the app's merged code reads.
package com.google.android.exoplayer2.analytics;

import android.util.SparseArray;

/** Collects player events for analytics listeners. */
public class a_2 {
    /** Latest event time per event flag. */
    public final SparseArray<AnalyticsListener.a_2> l = new SparseArray<>();
}
