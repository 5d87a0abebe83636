// Stand-in for Realm Java's RealmObjectProxy (Realm's core is native and does not run here): the calls this app makes on a stored object.
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {
    /** The object's proxy state: its row and realm. */
    ProxyState Db();

    void realm$injectObjectContext();
}
