/*
 * Holds one decoded track group. CREATOR turns absent entries into an empty id and an empty format
 * list, so after decoding neither field is null.
 */
package app.tracks;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;

/**
 * One group of tracks of a media item (ExoPlayer's TrackGroup, in its place): its id and the
 * formats of its tracks, each a Bundle.
 */
public final class TrackGroupItem implements Bundleable {
    /** Decodes a group: formats under key "0", id under key "1". */
    public static final Bundleable.Creator<TrackGroupItem> CREATOR = bundle -> {
        ArrayList<Bundle> formats = bundle.getParcelableArrayList(Integer.toString(0, 36));
        return new TrackGroupItem(bundle.getString(Integer.toString(1, 36), ""),
                formats != null ? formats : new ArrayList<Bundle>());
    };

    public final String id;
    public final ArrayList<Bundle> formats;

    /**
     * The list is kept as given, not copied, so later changes to it show through formats.
     */
    public TrackGroupItem(String id, ArrayList<Bundle> formats) {
        this.id = id;
        this.formats = formats;
    }
}
