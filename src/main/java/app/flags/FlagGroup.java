/*
 * Presents a SparseBooleanArray as an indexed list of int flags; the array is kept by reference,
 * not copied.
 */
package app.flags;

import android.util.SparseBooleanArray;

/**
 * A set of int flags (ExoPlayer's FlagSet, in its place): the flags that are true in flags.
 */
public final class FlagGroup {
    public final SparseBooleanArray flags;

    /** The second argument is unused (a leftover of a private-constructor accessor). */
    public FlagGroup(SparseBooleanArray flags, Object unused) {
        this.flags = flags;
    }

    /** The number of flags in the set. */
    public int size() {
        return flags.size();
    }

    /** The flag at index (0 until size()), in increasing order. */
    public int get(int index) {
        // keyAt walks the array's sorted keys, so flags 7 and 3 give get(0) = 3 and get(1) = 7.
        return flags.keyAt(index);
    }
}
