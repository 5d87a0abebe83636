// Stand-in for Realm Java's RealmList under its shrunk name (Realm's core is native and does not run here): the same list.
package io.realm;

public class w0_2<E> extends RealmList<E> {
}
