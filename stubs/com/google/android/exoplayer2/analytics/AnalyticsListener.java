// Stand-in for ExoPlayer's analytics.AnalyticsListener (served only by Google's Maven), with the
// obfuscated no-argument callbacks the app's merged listener events call. All default to nothing.
package com.google.android.exoplayer2.analytics;

/** Receives playback analytics events. */
public interface AnalyticsListener {
    default void H() {
    }

    default void I() {
    }

    default void J() {
    }

    default void K() {
    }

    default void P() {
    }

    default void f0() {
    }

    default void i() {
    }

    default void n0() {
    }

    default void o0() {
    }

    default void r() {
    }

    /** The time and media position an analytics event refers to (EventTime). */
    final class a_2 {
    }
}
