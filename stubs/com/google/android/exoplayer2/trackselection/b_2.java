// Stand-in for ExoPlayer's DefaultTrackSelector (obfuscated trackselection.b_2; served only by Google's
// Maven): only its SelectionOverride, built by the app's merged bundle decoder.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Bundleable;

public final class b_2 {

    private b_2() {
    }

    /** Forces given tracks of one track group (SelectionOverride). */
    public static final class f_2 implements Bundleable {
        public final int groupIndex;
        public final int[] tracks;
        public final int type;

        public f_2(int groupIndex, int[] tracks, int type) {
            this.groupIndex = groupIndex;
            // Copied but not sorted; ExoPlayer's SelectionOverride also sorts the track indices.
            this.tracks = tracks.clone();
            this.type = type;
        }

        /** Bundle key of a field: its index in base 36. */
        public static String a(int field) {
            return Integer.toString(field, 36);
        }
    }
}
