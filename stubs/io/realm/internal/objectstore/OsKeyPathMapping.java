// Stand-in for Realm Java's OsKeyPathMapping (Realm is not served here): field names are used as they are.
package io.realm.internal.objectstore;

public final class OsKeyPathMapping {
}
