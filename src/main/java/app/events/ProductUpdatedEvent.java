package app.events;

/**
 * Posted on the event bus when a stored product changed (e.g. marked a favourite), so the screens
 * listing it refresh.
 */
public final class ProductUpdatedEvent {
}
