// Stand-in for ExoPlayer's player (SimpleExoPlayer / ExoPlayerImpl, obfuscated x_2; served only by
// Google's Maven). No renderer, decoder or audio device is built: it keeps the player's state (media
// item, play/pause, position, track selection parameters) and tells its listeners of each change.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A player without output. prepare() makes a set media item ready at once. While it plays in the
 * ready state the position follows the clock; the duration stays unknown, since nothing is decoded.
 */
public class x_2 implements Player {
    private static final long TIME_UNSET = -9223372036854775807L;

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

    /** The context is not used: nothing is rendered. */
    public x_2(Context context) {
    }

    @Override
    public long H() {
        return TIME_UNSET;
    }

    @Override
    public long S() {
        if (playWhenReady && playbackState == STATE_READY) {
            return positionMs + SystemClock.elapsedRealtime() - positionTakenAtMs;
        }
        return positionMs;
    }

    /** Negative positions start from 0. Seeking away from the end makes the player ready again. */
    @Override
    public void Y(long positionMs) {
        takePosition(Math.max(0, positionMs));
        if (playbackState == STATE_ENDED) {
            setPlaybackState(STATE_READY);
        }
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
    }

    @Override
    public com.google.android.exoplayer2.trackselection.f_2 L() {
        return parameters;
    }

    @Override
    public void y(com.google.android.exoplayer2.trackselection.f_2 parameters) {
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
