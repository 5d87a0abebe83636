// Stand-in for ExoPlayer's Player interface (com.google.android.exoplayer2, served only by Google's
// Maven), with the obfuscated member names the app calls. The one implementation is x_2.
package com.google.android.exoplayer2;

/** A media player: one media item, play/pause, a position and state listeners. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Duration in ms, or -9223372036854775807L (unset) when not known. */
    long H();

    /** Current playback position in ms. */
    long S();

    /** Seeks to positionMs. */
    void Y(long positionMs);

    /** Sets whether playback proceeds once the player is ready (play / pause). */
    void u(boolean playWhenReady);

    /** Current track selection parameters. */
    com.google.android.exoplayer2.trackselection.f_2 L();

    /** Replaces the track selection parameters. */
    void y(com.google.android.exoplayer2.trackselection.f_2 parameters);

    void setMediaItem(p_2 mediaItem);

    void prepare();

    int getPlaybackState();

    boolean getPlayWhenReady();

    void addListener(c_2 listener);

    void removeListener(c_2 listener);

    /** Stops playback for good and drops every listener. */
    void release();

    /** Player event listener (EventListener). Every callback defaults to doing nothing. */
    interface c_2 {
        /** Play-when-ready or playback state changed. */
        default void I(boolean playWhenReady, int playbackState) {
        }

        /** The player started or stopped loading media. */
        default void j0(boolean isLoading) {
        }

        /** The available tracks and their selections changed. */
        default void l(Object trackGroups, Object trackSelections) {
        }

        /** The media metadata changed. */
        default void A(MediaMetadata mediaMetadata) {
        }
    }

    /** Listener for every player event (Listener). */
    interface e_2 extends c_2 {
    }

    /** A set of available player commands (Commands). */
    final class b_2 implements Bundleable {
        /** No commands. */
        public static final b_2 i = new b_2(null, null);

        /** The command flags. */
        public final Object flags;

        /** The second argument is unused (a leftover of a private-constructor accessor). */
        public b_2(Object flags, Object unused) {
            this.flags = flags;
        }
    }

    /** The events reported together in one callback (Events). */
    final class d_2 {
    }

    /** A position in the media (PositionInfo). */
    final class f_2 {
    }
}
