/*
 * Carries one final string, type, set in the constructor and read by whatever handles the event.
 */
package messages;

/**
 * Posted on the event bus after a login that returns to the screen the user came from, so that
 * screen can show the signed-in state. type is how the user signed in ("email" or "facebook").
 */
public class LoginEvent {
    public final String type;

    public LoginEvent(String type) {
        this.type = type;
    }
}
