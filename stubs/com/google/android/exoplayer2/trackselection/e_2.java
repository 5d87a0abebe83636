// Stand-in for ExoPlayer's TrackSelectionOverrides (obfuscated trackselection.e_2; served only by
// Google's Maven): only the override built by the app's merged bundle decoder.
package com.google.android.exoplayer2.trackselection;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class e_2 {

    private e_2() {
    }

    /** Selects tracks of one track group (TrackSelectionOverride). */
    public static final class b_2 implements Bundleable {
        /**
         * Decodes an override: the group Bundle under key "0" is kept as it is (the stand-in has no
         * track group type of its own) and the indices come from key "1".
         */
        public static final Bundleable.Creator<b_2> j = bundle -> {
            Bundle group = bundle.getBundle(Integer.toString(0, 36));
            int[] indices = bundle.getIntArray(Integer.toString(1, 36));
            if (indices == null) {
                return new b_2(group);
            }
            List<Integer> list = new ArrayList<>();
            for (int index : indices) {
                list.add(index);
            }
            return new b_2(group, list);
        };

        public final Object trackGroup;
        /** Selected track indices, or null for every track of the group. */
        public final List<Integer> trackIndices;

        /** Selects every track of the group. */
        public b_2(Object trackGroup) {
            this.trackGroup = trackGroup;
            // Null here, where ExoPlayer's override fills in every track index of the group.
            this.trackIndices = null;
        }

        /**
         * No index is checked against the group's length, unlike ExoPlayer, which throws for an
         * index out of range.
         */
        public b_2(Object trackGroup, List<Integer> trackIndices) {
            this.trackGroup = trackGroup;
            this.trackIndices = Collections.unmodifiableList(new ArrayList<>(trackIndices));
        }
    }
}
