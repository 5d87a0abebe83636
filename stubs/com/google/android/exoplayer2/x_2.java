// Stand-in for ExoPlayer's player (SimpleExoPlayer / ExoPlayerImpl, obfuscated x_2; served only by
// Google's Maven). No renderer, decoder or audio device is built: it keeps the player's state (media
// item, play/pause, position, track selection parameters) and tells its listeners of each change.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A player without output. prepare() makes a set media item ready at once. Nothing is decoded, so
 * every prepared item lasts MEDIA_DURATION_MS: while it plays in the ready state the position follows
 * the clock, and at the end (reached by playing on the main looper or by a seek) the player ends.
 */
public class x_2 implements Player {
    private static final long TIME_UNSET = -9223372036854775807L;
    static final long MEDIA_DURATION_MS = 10000;

    /** Metadata of the current media item. */
    public MediaMetadata C = new MediaMetadata();

    private final CopyOnWriteArraySet<c_2> listeners = new CopyOnWriteArraySet<>();
    private p_2 mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean isLoading;
    private com.google.android.exoplayer2.trackselection.f_2 parameters =
            com.google.android.exoplayer2.trackselection.f_2.DEFAULT;
    /** Position at positionTakenAtMs; it moves on from there only while playing. */
    private long positionMs;
    private long positionTakenAtMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = () -> Y(MEDIA_DURATION_MS);

    /** The context is not used: nothing is rendered. */
    public x_2(Context context) {
    }

    @Override
    public long H() {
        // ExoPlayer reports the loaded media's duration, or TIME_UNSET while it is unknown. Here
        // any player that is not idle reports MEDIA_DURATION_MS, even one that prepare() ended
        // because it had no media item.
        return playbackState == STATE_IDLE ? TIME_UNSET : MEDIA_DURATION_MS;
    }

    @Override
    public long S() {
        if (playWhenReady && playbackState == STATE_READY) {
            return Math.min(positionMs + SystemClock.elapsedRealtime() - positionTakenAtMs, MEDIA_DURATION_MS);
        }
        return positionMs;
    }

    /**
     * Negative positions start from 0. Seeking to the end ends a prepared player; seeking away from
     * the end makes it ready again.
     */
    @Override
    public void Y(long positionMs) {
        takePosition(Math.max(0, Math.min(positionMs, MEDIA_DURATION_MS)));
        if (playbackState != STATE_IDLE) {
            setPlaybackState(this.positionMs == MEDIA_DURATION_MS ? STATE_ENDED : STATE_READY);
        }
        scheduleEnd();
    }

    @Override
    public void u(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        takePosition(S());
        this.playWhenReady = playWhenReady;
        for (c_2 listener : listeners) {
            listener.I(playWhenReady, playbackState);
        }
        scheduleEnd();
    }

    @Override
    public com.google.android.exoplayer2.trackselection.f_2 L() {
        return parameters;
    }

    @Override
    public void y(com.google.android.exoplayer2.trackselection.f_2 parameters) {
        // The parameters are only stored; nothing here selects tracks with them, as ExoPlayer's
        // track selector would.
        this.parameters = parameters;
    }

    /** Replaces the media item and starts it from 0. A prepared player loads the new item at once. */
    @Override
    public void setMediaItem(p_2 mediaItem) {
        this.mediaItem = mediaItem;
        takePosition(0);
        C = mediaItem.mediaMetadata;
        for (c_2 listener : listeners) {
            listener.A(C);
        }
        if (playbackState != STATE_IDLE) {
            prepare();
        }
    }

    /** With no media item the player ends at once; otherwise it loads (nothing) and is ready. */
    @Override
    public void prepare() {
        if (mediaItem == null) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        // Buffering and ready are both reached within this call. ExoPlayer becomes ready only
        // later, once its playback thread has loaded the media.
        setLoading(true);
        setPlaybackState(STATE_BUFFERING);
        setLoading(false);
        setPlaybackState(STATE_READY);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void addListener(c_2 listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(c_2 listener) {
        listeners.remove(listener);
    }

    @Override
    public void release() {
        handler.removeCallbacks(end);
        listeners.clear();
        takePosition(S());
        playbackState = STATE_IDLE;
        mediaItem = null;
    }

    private void takePosition(long positionMs) {
        this.positionMs = positionMs;
        positionTakenAtMs = SystemClock.elapsedRealtime();
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        takePosition(S());
        playbackState = state;
        for (c_2 listener : listeners) {
            listener.I(playWhenReady, state);
        }
        scheduleEnd();
    }

    /** While it plays in the ready state, the player ends when the rest of the media has played. */
    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playWhenReady && playbackState == STATE_READY) {
            handler.postDelayed(end, MEDIA_DURATION_MS - S());
        }
    }

    private void setLoading(boolean loading) {
        if (isLoading == loading) {
            return;
        }
        isLoading = loading;
        for (c_2 listener : listeners) {
            listener.j0(loading);
        }
    }
}
