// Stand-in for Realm Java's Sort (Realm's core is native and does not run here).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
