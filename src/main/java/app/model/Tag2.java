/*
 * Stores a single tag name as a Realm object with no primary key, so equal names can repeat;
 * CatalogItem holds these in its categories list.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.app_model_Tag2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Tag2 extends RealmObject implements app_model_Tag2RealmProxyInterface {
    public String tagName;

    public Tag2()
    {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$tagName() {
        return tagName;
    }

    @Override
    public void realmSet$tagName(String tagName) {
        this.tagName = tagName;
    }
}
