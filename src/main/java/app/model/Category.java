/*
 * Stores one category as a Realm object with a key, a name and a description. categoryKey is the
 * primary key, so Realm holds at most one stored Category per key. On a plain instance, each of
 * the three accessor pairs only reads or writes its field.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_model_CategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The Realm Category wrapper
 */
public class Category extends RealmObject implements app_model_CategoryRealmProxyInterface {
    @PrimaryKey
    public String categoryKey;
    /**
     * The name and description are optional; nothing in this class checks them for null or empty
     * values.
     */
    public String categoryName;
    public String categoryDescription;

    public Category()
    {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$categoryName() {
        return categoryName;
    }

    @Override
    public void realmSet$categoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String realmGet$categoryKey() {
        return categoryKey;
    }

    @Override
    public void realmSet$categoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    @Override
    public void realmSet$categoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    @Override
    public String realmGet$categoryDescription() {
        return categoryDescription;
    }
}
