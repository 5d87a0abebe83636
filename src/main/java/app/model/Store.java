/*
 * Plain holder of the store's id, the value under which the selection is remembered.
 */
package app.model;

/**
 * A store of the store list, such as a pickup location; the selected store is remembered by id.
 */
public class Store {
    public String id;

    public String getId() {
        return id;
    }
}
