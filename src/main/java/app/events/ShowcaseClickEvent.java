package app.events;

/**
 * Posted on the event bus when a showcase banner is tapped (app.callback2.ShowcaseClickListener).
 */
public class ShowcaseClickEvent {
}
