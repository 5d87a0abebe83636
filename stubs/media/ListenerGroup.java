// Stand-in for ExoPlayer's ListenerSet (relocated as media.ListenerGroup; served only by Google's
// Maven): the holders and event app.tasks2.MultiTaskRunnable kind 1 walks.
package media;

/** Listeners that are sent events one by one. */
public final class ListenerGroup {

    /** One event to send to a listener. */
    public interface Event {
        void invoke(Object listener);
    }

    /** One listener with the flags of the events it was sent since the last iteration. */
    public static final class Holder {
        /**
         * Unlike ExoPlayer's ListenerHolder, no invoke, iterationFinished or release methods.
         */
        public final Object listener;
        public FlagCollection.Builder flagsBuilder = new FlagCollection.Builder();
        public boolean needsIteration;
        public boolean released;

        public Holder(Object listener) {
            this.listener = listener;
        }
    }
}
