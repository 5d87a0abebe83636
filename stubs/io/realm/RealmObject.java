// Stand-in for Realm Java's RealmObject (Realm's core is native and does not run here): only the members this app calls.
package io.realm;

import io.realm.internal.RealmObjectProxy;

/**
 * Base of the stored models. Every object carries its own proxy state, which holds its row once
 * the Realm stand-in stores it, so a stored object is the managed object itself.
 */
public abstract class RealmObject implements RealmModel, RealmObjectProxy {

    private transient ProxyState proxyState;

    /**
     * Every object here is a RealmObjectProxy, stored or not; in Realm only managed objects are.
     */
    @Override
    public ProxyState Db() {
        if (proxyState == null) {
            proxyState = new ProxyState();
        }
        return proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
    }

    /** False once a stored object's row was deleted; unmanaged objects are valid. */
    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObjectProxy)
                || ((RealmObjectProxy) object).Db().c != io.realm.internal.InvalidRow.INSTANCE;
    }
}
