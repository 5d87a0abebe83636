/*
 * Serializable so it can travel in intents and bundles; key is an Object, so whatever it holds
 * must be Serializable too, or writing it fails.
 */
package app.model;

import java.io.Serializable;

/**
 * A product sort passed between screens in intents and bundles. key is the Shopify product sort
 * key; reverse flips the order and null leaves it out of the query.
 */
public class SortKey implements Serializable {
    public Object key;
    public Boolean reverse;
    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
