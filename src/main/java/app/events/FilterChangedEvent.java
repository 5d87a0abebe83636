package app.events;

/**
 * Posted on the event bus when the categories or filters a search screen offers have changed, so
 * its lists show them again.
 */
public class FilterChangedEvent {
}
