package events;

/**
 * Posted on the event bus when the stored categories changed, so the screens listing them reload.
 */
public final class CategoryEvent {
}
