// Stand-in for Realm Java's Case (Realm is not served here and its core is native).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
