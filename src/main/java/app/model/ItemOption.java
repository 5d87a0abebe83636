/*
 * Stores one product option as a Realm object with no primary key: a key, a label, a description,
 * a position and a list of Photo values, each holding alt and src strings. CatalogItem keeps these
 * options in its info list. On a plain instance, each field's realmGet$/realmSet$ pair only reads
 * or writes that field.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.app_model_ItemOptionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ItemOption extends RealmObject implements app_model_ItemOptionRealmProxyInterface {
    public String optionKey;
    public String label;
    public RealmList<Photo> values;
    public String description;
    /**
     * position is a nullable Integer; nothing in this class sorts options by it.
     */
    public Integer position;

    public ItemOption()
    {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Integer realmGet$position() {
        return position;
    }

    @Override
    public void realmSet$position(Integer position) {
        this.position = position;
    }

    @Override
    public String realmGet$optionKey() {
        return optionKey;
    }

    @Override
    public RealmList realmGet$values() {
        return values;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$optionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    /**
     * The raw RealmList parameter means the element type is not checked on assignment.
     */
    @Override
    public void realmSet$values(RealmList values) {
        this.values = values;
    }
}
