package app.ui.click;

/**
 * A tap action run by {@link ClickDispatcher} kind 0. A handler whose action throws is marked as
 * crashing by crash.CrashReporter, and later taps skip it.
 */
public interface ActionHandler {
    /** Runs the action for one tap. */
    void handleClick();
}
