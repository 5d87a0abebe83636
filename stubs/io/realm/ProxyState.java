// Stand-in for Realm Java's ProxyState (Realm's core is native and does not run here): the row and realm of a stored object.
package io.realm;

import app.storage.ObjectRow;

public final class ProxyState {
    /** The object's row, null while the object is not stored. */
    public ObjectRow c;
    /** The realm that stores the object, null while it is not stored. */
    public Realm d;
}
