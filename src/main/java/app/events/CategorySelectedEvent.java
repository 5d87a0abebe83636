/*
 * Immutable: the only field is final and set by the constructor, which checks nothing.
 */
package app.events;

/**
 * Posted on the event bus when a showcase opens the product list of a category
 * (UiUpdateRunnable type 1): the category's Shopify id.
 */
public class CategorySelectedEvent {
    public final String shopifyId;

    public CategorySelectedEvent(String shopifyId) {
        this.shopifyId = shopifyId;
    }
}
