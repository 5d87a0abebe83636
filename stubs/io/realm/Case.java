// Stand-in for Realm Java's Case (Realm's core is native and does not run here).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
