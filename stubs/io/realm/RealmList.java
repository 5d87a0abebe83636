// Stand-in for Realm Java's RealmList (Realm is not served here and its core is native): a plain list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
