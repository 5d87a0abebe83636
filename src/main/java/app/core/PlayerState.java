/*
 * Holds one snapshot of player state: timeline, playing and loading period ids, content and
 * playback positions, playback state, error, loading flag, track groups and selector result,
 * static metadata, play-when-ready with its reason, playback parameters and sleep flags. Most
 * fields are final, so each change goes through a copyWith method that builds a new PlayerState,
 * copies every other field and swaps in the given values. The three volatile longs are the
 * exception: they can be rewritten on an existing snapshot, and a copy takes their values as they
 * stand at that moment. createInitial provides the starting snapshot.
 */
package app.core;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import app.tracks.TrackGroupList;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.b0_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.i_2;
import com.google.android.exoplayer2.trackselection.g_2;
import com.google.android.exoplayer2.u_2;

import java.util.List;

public final class PlayerState {
    /**
     * Created once around a fresh Object, and createInitial uses it for both the playing and the
     * loading period, so every initial state starts with this same id instance.
     */
    public static final i_2.a_2 EMPTY_PERIOD_ID = new i_2.a_2(new Object());
    public final i_2.a_2 loadingMediaPeriodId;
    public final boolean isLoading;
    public final boolean isSleeping;
    public final boolean isSleepingForOffload;
    public final TrackGroupList trackGroups;
    public final g_2 trackSelectorResult;
    /**
     * positionUs, bufferedPositionUs and totalBufferedDurationUs are volatile and not final, so a
     * write on one thread is seen by others; the three are not updated together atomically, and a
     * reader can see a new position with an old buffered value.
     */
    public volatile long bufferedPositionUs;

    /**
     * Null means no error, and copyWithPlaybackError(null) clears it while keeping every other
     * field.
     */
    @Nullable
    public final ExoPlaybackException playbackError;
    public final u_2 playbackParameters;
    public final int playbackState;
    public final boolean playWhenReady;
    public final int playWhenReadyChangeReason;
    public final b0_2 timeline;
    public volatile long positionUs;
    public final List<Metadata> staticMetadata;
    public final i_2.a_2 periodId;
    public final long requestedContentPositionUs;
    public final long contentPositionUs;
    public volatile long totalBufferedDurationUs;

    /**
     * Stores the nineteen values as given, without checks. The parameter order differs from the
     * field order: isLoading is seventh, loadingMediaPeriodId eleventh, and the longs in slots 15
     * to 17 are totalBufferedDurationUs, positionUs, bufferedPositionUs, so swapping two of them
     * still compiles.
     */
    public PlayerState(b0_2 timeline, i_2.a_2 periodId, long requestedContentPositionUs, long contentPositionUs, int playbackState, @Nullable ExoPlaybackException playbackError, boolean isLoading, TrackGroupList trackGroups, g_2 trackSelectorResult, List<Metadata> staticMetadata, i_2.a_2 loadingMediaPeriodId, boolean playWhenReady, int playWhenReadyChangeReason, u_2 playbackParameters, long totalBufferedDurationUs, long positionUs, long bufferedPositionUs, boolean isSleeping, boolean isSleepingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.contentPositionUs = contentPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingMediaPeriodId = loadingMediaPeriodId;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.playbackParameters = playbackParameters;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.isSleeping = isSleeping;
        this.isSleepingForOffload = isSleepingForOffload;
    }

    /**
     * Starts idle (STATE_IDLE) with every position and buffered duration at 0 and no error. The
     * loading period and the playing period are the same EMPTY_PERIOD_ID.
     */
    public static PlayerState createInitial(g_2 trackSelectorResult) {
        b0_2 timeline = b0_2.a;
        i_2.a_2 periodId = EMPTY_PERIOD_ID;
        // requestedContentPositionUs starts at -9223372036854775807 (Long.MIN_VALUE + 1) while
        // contentPositionUs is 0; the timeline is b0_2.a, the metadata an empty ImmutableList and
        // the parameters u_2.k.
        return new PlayerState(timeline, periodId, -9223372036854775807L, 0L, Player.STATE_IDLE, null, false, TrackGroupList.EMPTY, trackSelectorResult, com.google.common.collect.ImmutableList.of(), periodId, false, 0, u_2.k, 0L, 0L, 0L, false, false);
    }

    @CheckResult
    public PlayerState copyWithIsLoading(boolean isLoading) {
        // Each copyWith call reads the volatile positions once while building the copy, so a
        // position written on another thread after that read is not in the returned state.
        return new PlayerState(this.timeline, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, this.playbackError, isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackParameters, this.totalBufferedDurationUs, this.positionUs, this.bufferedPositionUs, this.isSleeping, this.isSleepingForOffload);
    }

    @CheckResult
    public PlayerState copyWithLoadingMediaPeriodId(i_2.a_2 loadingMediaPeriodId) {
        return new PlayerState(this.timeline, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackParameters, this.totalBufferedDurationUs, this.positionUs, this.bufferedPositionUs, this.isSleeping, this.isSleepingForOffload);
    }

    @CheckResult
    public PlayerState copyWithNewPosition(i_2.a_2 periodId, long bufferedPositionUs, long requestedContentPositionUs, long contentPositionUs, long positionUs, TrackGroupList trackGroups, g_2 trackSelectorResult, List<Metadata> staticMetadata) {
        // Changes the period id, the three positions passed in, the tracks and the metadata at
        // once. It keeps totalBufferedDurationUs, loadingMediaPeriodId, timeline and playback
        // state, so the loading period needs copyWithLoadingMediaPeriodId if it should change too.
        return new PlayerState(this.timeline, periodId, requestedContentPositionUs, contentPositionUs, this.playbackState, this.playbackError, this.isLoading, trackGroups, trackSelectorResult, staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackParameters, this.totalBufferedDurationUs, positionUs, bufferedPositionUs, this.isSleeping, this.isSleepingForOffload);
    }

    @CheckResult
    public PlayerState copyWithPlayWhenReady(boolean playWhenReady, int playWhenReadyChangeReason) {
        // The flag and its reason always change together; no copy updates one of them alone.
        return new PlayerState(this.timeline, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, playWhenReady, playWhenReadyChangeReason, this.playbackParameters, this.totalBufferedDurationUs, this.positionUs, this.bufferedPositionUs, this.isSleeping, this.isSleepingForOffload);
    }

    @CheckResult
    public PlayerState copyWithPlaybackError(@Nullable ExoPlaybackException playbackError) {
        return new PlayerState(this.timeline, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackParameters, this.totalBufferedDurationUs, this.positionUs, this.bufferedPositionUs, this.isSleeping, this.isSleepingForOffload);
    }

    @CheckResult
    public PlayerState copyWithPlaybackParameters(u_2 playbackParameters) {
        return new PlayerState(this.timeline, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, playbackParameters, this.totalBufferedDurationUs, this.positionUs, this.bufferedPositionUs, this.isSleeping, this.isSleepingForOffload);
    }

    @CheckResult
    public PlayerState copyWithPlaybackState(int playbackState) {
        // Only the state int changes and the error stays, so moving to another state keeps an
        // earlier error until copyWithPlaybackError(null) is called.
        return new PlayerState(this.timeline, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackParameters, this.totalBufferedDurationUs, this.positionUs, this.bufferedPositionUs, this.isSleeping, this.isSleepingForOffload);
    }

    @CheckResult
    public PlayerState copyWithTimeline(b0_2 timeline) {
        // Only the timeline changes; periodId and every position are carried over as they are,
        // even when the new timeline does not hold that period.
        return new PlayerState(timeline, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackParameters, this.totalBufferedDurationUs, this.positionUs, this.bufferedPositionUs, this.isSleeping, this.isSleepingForOffload);
    }
}
