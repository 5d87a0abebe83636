/*
 * Carries one event's fields to EventTracker.sendEvent, which sends eventType lower-cased as the
 * event name and the rest as parameters, leaving out a null value.
 */
package com.belrito.base.model;

/**
 * An event of the app's tracker (EventTracker.event): what happened, on which screen, with an
 * optional label and value, the platform and further details.
 */
public class TrackedEvent {
    public String eventType;
    public String screen;
    public String label;
    public Float value;
    public String platform;
    public String details;

    public enum EventType {
        CHECKOUT_TYPE,
        ADDRESS_DELETED
    }

    public enum Screen {
        BASKET,
        CHECKOUT
    }
}
