/*
 * Wraps an array of TrackGroupItem. EMPTY is built with no arguments, so its groups array has
 * length zero rather than being null.
 */
package app.tracks;

import com.google.android.exoplayer2.Bundleable;

/**
 * The track groups a player's current media offers (ExoPlayer's TrackGroupArray); EMPTY before any
 * media is prepared.
 */
public final class TrackGroupList implements Bundleable {
    public static final TrackGroupList EMPTY = new TrackGroupList();

    public final TrackGroupItem[] groups;

    public TrackGroupList(TrackGroupItem... groups) {
        this.groups = groups;
    }
}
