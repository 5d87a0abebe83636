// Stand-in for ExoPlayer's util.Assertions (obfuscated util.a_2; served only by Google's Maven).
package com.google.android.exoplayer2.util;

public final class a_2 {

    private a_2() {
    }

    /** Throws IllegalArgumentException unless expression holds (checkArgument). */
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalStateException unless expression holds (checkState). */
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
