// Stand-in for Realm Java's RealmResults (Realm's core is native and does not run here): the stored objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    /**
     * A copy taken once, unlike Realm's live results, which follow later writes.
     */
    RealmResults(Collection<E> found) {
        super(found);
    }
}
