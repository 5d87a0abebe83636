package app.model;

import io.realm.RealmObject;
import io.realm.app_model_RankRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The Realm Rank wrapper
 */
public class Rank extends RealmObject implements app_model_RankRealmProxyInterface {
    /**
     * A primitive int, so an unset rank reads as 0 and is never null.
     */
    public int position;

    public Rank() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public void realmSet$position(int intValue) {
        this.position = intValue;
    }
}
