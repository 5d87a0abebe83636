// Stand-in for Realm Java's RealmList (Realm's core is native and does not run here): a plain list.
package io.realm;

import java.util.ArrayList;

/**
 * Stays a plain list once stored, unlike Realm's managed lists, which are live.
 */
public class RealmList<E> extends ArrayList<E> {
}
