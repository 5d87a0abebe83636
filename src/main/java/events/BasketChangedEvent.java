package events;

/**
 * Posted on the event bus when a product was put into the basket, so basket views show it.
 */
public class BasketChangedEvent {
}
