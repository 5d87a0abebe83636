// Stand-in for Realm Java's RealmModel (Realm is not served here and its core is native): the marker of stored objects.
package io.realm;

public interface RealmModel {
}
