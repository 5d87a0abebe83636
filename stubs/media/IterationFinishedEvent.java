// Stand-in for ExoPlayer's ListenerSet.IterationFinishedEvent (the listener set is relocated as
// media.ListenerGroup; served only by Google's Maven): told, per listener, the flags of the events
// sent to it in one iteration.
package media;

import app.flags.FlagGroup;

public interface IterationFinishedEvent {
    /**
     * The listener is Object; ExoPlayer's interface is generic in it.
     */
    void onTracksSelected(Object listener, FlagGroup flags);
}
