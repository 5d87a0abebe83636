/*
 * An immutable one-flag message whose success value is fixed when it is constructed.
 */
package events;

/**
 * Posted on the event bus when a state the screens wait for was reached (PostEventTask: true once a
 * step succeeded).
 */
public final class StateEvent {

    public final boolean success;

    public StateEvent(boolean success) {
        this.success = success;
    }
}
