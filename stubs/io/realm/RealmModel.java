// Stand-in for Realm Java's RealmModel (Realm's core is native and does not run here): the marker of stored objects.
package io.realm;

public interface RealmModel {
}
