/*
 * Stores an image's alt and src strings as a Realm object with no primary key; ItemOption lists
 * these as its values. Both accessor pairs only read or write their field on a plain instance.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.app_model_PhotoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Photo extends RealmObject implements app_model_PhotoRealmProxyInterface {
    public String alt;
    public String src;

    public Photo()
    {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$src() {
        return src;
    }

    @Override
    public void realmSet$alt(String alt) {
        this.alt = alt;
    }

    @Override
    public String realmGet$alt() {
        return alt;
    }

    @Override
    public void realmSet$src(String src) {
        this.src = src;
    }
}
