// Stand-in for ExoPlayer's TrackSelectionParameters (obfuscated trackselection.f_2; served only by
// Google's Maven): the disabled track types the player controls edit.
package com.google.android.exoplayer2.trackselection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Constraints for track selection. */
public class f_2 {
    /** No track type disabled. */
    public static final f_2 DEFAULT = new f_2(Collections.emptySet());

    /** Track types (C.TRACK_TYPE_*) that are not played. */
    public final Set<Integer> E;

    private f_2(Set<Integer> disabledTrackTypes) {
        E = Collections.unmodifiableSet(new HashSet<>(disabledTrackTypes));
    }

    /** A builder starting from these parameters. */
    public Builder b() {
        return new Builder(E);
    }

    public static final class Builder {
        private Set<Integer> disabledTrackTypes;

        private Builder(Set<Integer> disabledTrackTypes) {
            this.disabledTrackTypes = disabledTrackTypes;
        }

        /** Sets the disabled track types. */
        public Builder d(Set<Integer> disabledTrackTypes) {
            this.disabledTrackTypes = disabledTrackTypes;
            return this;
        }

        /** Builds the parameters. */
        public f_2 a() {
            return new f_2(disabledTrackTypes);
        }
    }
}
