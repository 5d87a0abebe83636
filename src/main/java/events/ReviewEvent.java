/*
 * Carries one step name, fixed at construction, telling the hosting screen which step finished.
 */
package events;

/**
 * Posted on the event bus when a step asks the hosting screen to move on: "shipping" once the
 * shipping step of the checkout is done, "review" when a product review was sent.
 */
public class ReviewEvent {
    /** Which step ("shipping", "review"). */
    public final String type;

    public ReviewEvent(String type) {
        this.type = type;
    }
}
