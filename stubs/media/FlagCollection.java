// Stand-in for ExoPlayer's FlagSet (relocated as media.FlagCollection; served only by Google's Maven):
// the builder app.tasks2.MultiTaskRunnable appends event flags to.
package media;

import android.util.SparseBooleanArray;

/** A set of int flags. */
public final class FlagCollection {

    /** Collects flags until built. */
    public static final class Builder {
        /**
         * Has no add or build; ExoPlayer's builder refuses adds after build.
         */
        public final SparseBooleanArray flags = new SparseBooleanArray();
        /** Set once the set was built; no flag may be added after that. */
        public boolean built;
    }
}
