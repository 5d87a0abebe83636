/*
 * A plain holder whose only field is read through getCollectionId.
 */
package app.model;

/**
 * A collection to translate; LangShop matches it to its categories by collection id.
 */
public class Collection {
    public String collectionId;

    public String getCollectionId() {
        return collectionId;
    }
}
