/*
 * An immutable event whose type name says which loaded data was refreshed.
 */
package events;

/**
 * Posted on the event bus when data the screens show was loaded again ("update": the chat threads).
 */
public final class UpdateEvent {

    public final String type;

    public UpdateEvent(String type) {
        this.type = type;
    }
}
