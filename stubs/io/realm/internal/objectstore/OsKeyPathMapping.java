// Stand-in for Realm Java's OsKeyPathMapping (Realm's core is native and does not run here): field names are used as they are.
package io.realm.internal.objectstore;

public final class OsKeyPathMapping {
}
