// Stand-in for Realm Java's RealmObjectSchema (Realm is not served here and its core is native).
package io.realm;

public class RealmObjectSchema {
    private final String className;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /** The class name of the schema's table. */
    public String g() {
        return className;
    }
}
