/*
 * Stores one key/value pair of strings as a Realm object. There is no primary key, so Realm can
 * hold several rows with the same key, and nothing in this class keeps keys unique.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.app_model_Preference2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Preference2 extends RealmObject implements app_model_Preference2RealmProxyInterface {
    public String key;
    public String value;

    public Preference2()
    {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }
}
