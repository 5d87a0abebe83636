/*
 * Realm row for one menu entry, tied to its menu by menuId and to its parent entry by parentId,
 * with the linked category's id and image filled in after loading.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for one menu entry. Entries of a menu are paged by sequence; root entries have no
 * parentId. shopifyReferenceUniqueId is the resource the entry points to (a collection, or the
 * page of a PAGE entry), and RealmQueries.linkCategoryMenuItems copies the matching category's id
 * and image onto it. type is Shopify's entry type (COLLECTION, PAGE, HTTP, ...).
 */
public class MenuItem extends RealmObject {
    @PrimaryKey
    public String id;
    public String parentId;
    public String menuId;
    public String title;
    public String type;
    /** The address of an HTTP entry. */
    public String url;
    /** The handle of a PAGE entry's page. */
    public String handle;
    public Integer sequence;
    public String shopifyReferenceUniqueId;
    /**
     * hasCategory, categoryId and imageUrl start out unset and are written later through the
     * setters below.
     */
    public Boolean hasCategory;
    public String categoryId;
    public String imageUrl;
    /**
     * Hidden entries keep their place in a page but are left out of the visible pages.
     */
    public boolean hidden;

    public void setHasCategory(Boolean hasCategory) {
        this.hasCategory = hasCategory;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * hidden is a primitive boolean, so an entry that was never marked reads as visible.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * The id of the collection the entry points to.
     */
    public String getCollectionId() {
        // Returns shopifyReferenceUniqueId unchanged whatever the type, so for a PAGE entry this
        // is the page's id.
        return shopifyReferenceUniqueId;
    }
}
