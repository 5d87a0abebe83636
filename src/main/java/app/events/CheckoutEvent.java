package app.events;

/**
 * Posted on the event bus, instead of the app's own order-success handling, when the web checkout
 * was completed and the store's settings ask for checkout events.
 */
public class CheckoutEvent {
}
