/*
 * Provides a no-op static body for each Player.e_2 event callback listed here. Each takes the
 * listener first and then the event's values, and returns without reading any of them. No state is
 * kept and nothing is dereferenced, so null listeners or payloads are accepted, and calls may come
 * in any order or repeat with no effect.
 */
package app.core;

import app.video.FrameSize;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.b0_2;
import com.google.android.exoplayer2.c0_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.u_2;

import java.util.List;

public final class PlayerEventStubs {
    public static void onAvailableCommandsChanged(Player.e_2 listener, Player.b_2 commands) {
    }

    public static void onCues(Player.e_2 listener, List cues) {
    }

    public static void onDeviceInfoChanged(Player.e_2 listener, DeviceInfo deviceInfo) {
    }

    public static void onDeviceVolumeChanged(Player.e_2 listener, int volume, boolean muted) {
    }

    /**
     * Receives the player and the event set together but reads neither, so nothing is queried from
     * the player.
     */
    public static void onEvents(Player.e_2 listener, Player player, Player.d_2 events) {
    }

    public static void onIsLoadingChanged(Player.e_2 listener, boolean isLoading) {
    }

    public static void onIsPlayingChanged(Player.e_2 listener, boolean isPlaying) {
    }

    public static void onMediaItemChanged(Player.e_2 listener, p_2 mediaItem, int reason) {
    }

    public static void onMediaMetadataChanged(Player.e_2 listener, MediaMetadata mediaMetadata) {
    }

    public static void onMetadata(Player.e_2 listener, Metadata metadata) {
    }

    public static void onPlayWhenReadyChanged(Player.e_2 listener, boolean playWhenReady, int reason) {
    }

    public static void onPlaybackParametersChanged(Player.e_2 listener, u_2 playbackParameters) {
    }

    public static void onPlaybackStateChanged(Player.e_2 listener, int state) {
    }

    public static void onPlaybackSuppressionReasonChanged(Player.e_2 listener, int reason) {
    }

    public static void onPlayerError(Player.e_2 listener, PlaybackException error) {
    }

    public static void onPlayerErrorChanged(Player.e_2 listener, PlaybackException error) {
    }

    /**
     * Both positions and the reason are ignored, and no ordering between the old and new position
     * is checked.
     */
    public static void onPositionDiscontinuity(Player.e_2 listener, Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {
    }

    public static void onRenderedFirstFrame(Player.e_2 listener) {
    }

    public static void onRepeatModeChanged(Player.e_2 listener, int mode) {
    }

    public static void onShuffleModeEnabledChanged(Player.e_2 listener, boolean enabled) {
    }

    public static void onSkipSilenceEnabledChanged(Player.e_2 listener, boolean enabled) {
    }

    /**
     * Width and height are not range-checked, so zero or negative sizes pass like any other.
     */
    public static void onSurfaceSizeChanged(Player.e_2 listener, int width, int height) {
    }

    public static void onTimelineChanged(Player.e_2 listener, b0_2 timeline, int reason) {
    }

    public static void onVideoSizeChanged(Player.e_2 listener, c0_2 info) {
    }

    /**
     * Typed as FrameSize here, while the PlayerListenerStubs method of the same name takes a
     * trackselection f_2.
     */
    public static void onTrackSelectionParametersChanged(Player.e_2 listener, FrameSize size) {
    }

    /**
     * Accepts any float, NaN included, since the value is never read.
     */
    public static void onVolumeChanged(Player.e_2 listener, float volume) {
    }
}
