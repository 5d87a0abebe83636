// Stand-in for Realm Java's RealmObjectSchema (Realm's core is native and does not run here).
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
