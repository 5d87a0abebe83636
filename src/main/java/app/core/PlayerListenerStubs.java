/*
 * Provides a no-op static body for each Player.c_2 callback listed here, including @Deprecated
 * legacy variants such as onLegacyPlayerStateChanged and onLegacyTracksChanged. Each takes the
 * listener first and then the event's values, and returns without reading any of them. Null
 * arguments and any call order are accepted, and no state changes.
 */
package app.core;

import app.selection.TrackSelectionSet;
import app.tracks.TrackGroupList;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.b0_2;
import com.google.android.exoplayer2.c0_2;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.u_2;

public final class PlayerListenerStubs {
    public static void onAvailableCommandsChanged(Player.c_2 listener, Player.b_2 commands) {
    }

    public static void onEvents(Player.c_2 listener, Player player, Player.d_2 events) {
    }

    /**
     * Takes only the loading flag, while onPlayerStateChanged pairs playWhenReady with a state
     * int; both ignore their values.
     */
    public static void onLoadingChanged(Player.c_2 listener, boolean isLoading) {
    }

    public static void onPlayWhenReadyChanged(Player.c_2 listener, boolean playWhenReady) {
    }

    /**
     * Has the same parameters and the same empty body as onPlayWhenReadyChanged, so calling either
     * gives the same result.
     */
    @Deprecated
    public static void onLegacyPlayWhenReadyChanged(Player.c_2 listener, boolean playWhenReady) {
    }

    public static void onMediaItemChanged(Player.c_2 listener, p_2 mediaItem, int reason) {
    }

    public static void onMediaMetadataChanged(Player.c_2 listener, MediaMetadata mediaMetadata) {
    }

    public static void onPlayerStateChanged(Player.c_2 listener, boolean playWhenReady, int state) {
    }

    public static void onPlaybackParametersChanged(Player.c_2 listener, u_2 playbackParameters) {
    }

    public static void onPlaybackStateChanged(Player.c_2 listener, int state) {
    }

    public static void onRepeatModeChanged(Player.c_2 listener, int mode) {
    }

    public static void onPlayerError(Player.c_2 listener, PlaybackException error) {
    }

    public static void onPlayerErrorChanged(Player.c_2 listener, PlaybackException error) {
    }

    @Deprecated
    public static void onLegacyPlayerStateChanged(Player.c_2 listener, boolean playWhenReady, int state) {
    }

    @Deprecated
    public static void onLegacyPositionChanged(Player.c_2 listener, int reason) {
    }

    public static void onPositionDiscontinuity(Player.c_2 listener, Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {
    }

    public static void onSeekProcessed(Player.c_2 listener, int value) {
    }

    @Deprecated
    public static void onLegacyRender(Player.c_2 listener) {
    }

    public static void onShuffleModeEnabledChanged(Player.c_2 listener, boolean enabled) {
    }

    public static void onTimelineChanged(Player.c_2 listener, b0_2 timeline, int reason) {
    }

    /**
     * Takes the trackselection f_2 parameters object, not the FrameSize used by PlayerEventStubs'
     * method of the same name.
     */
    public static void onTrackSelectionParametersChanged(Player.c_2 listener, com.google.android.exoplayer2.trackselection.f_2 parameters) {
    }

    /**
     * Takes the app's TrackGroupList and TrackSelectionSet and reads neither.
     */
    @Deprecated
    public static void onLegacyTracksChanged(Player.c_2 listener, TrackGroupList trackGroups, TrackSelectionSet trackSelections) {
    }

    public static void onVideoSizeChanged(Player.c_2 listener, c0_2 info) {
    }
}
