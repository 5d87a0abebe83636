// Stand-in for Realm Java's Sort (Realm is not served here and its core is native).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
