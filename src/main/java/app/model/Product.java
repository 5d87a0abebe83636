/*
 * Realm row for a category keyed by categoryID; shopifyId, name, handle and the hide flag serve
 * lookup, search and sorting.
 */
package app.model;

import com.belrito.base.model.Media;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for a category (a Shopify collection). RealmQueries finds categories by categoryID
 * and handle and lists those not hidden from search, sorted by name.
 */
public class Product extends RealmObject {
    @PrimaryKey
    public String categoryID;
    /**
     * The category's Shopify id, which searches and category events use.
     */
    public String shopifyId;
    public String name;
    public String handle;
    /**
     * Primitive, so a category that was never marked is listed in search results.
     */
    public boolean hideFromSearch;
    /**
     * The category image; null when it has none.
     */
    public Media image;

    public String getCategoryId() {
        return categoryID;
    }

    public String getShopifyId() {
        return shopifyId;
    }

    public Media getImage() {
        return image;
    }
}
