// Stand-in for Realm Java's RealmSchema (Realm's core is native and does not run here): the tables of a realm.
package io.realm;

import io.realm.internal.Table;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.ArrayList;
import java.util.List;

public class RealmSchema {

    /** The key path mapping raw predicates are parsed with. */
    public final OsKeyPathMapping e = new OsKeyPathMapping();
    private final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    /** The schema of every table. */
    public Iterable<RealmObjectSchema> e() {
        List<RealmObjectSchema> schemas = new ArrayList<>();
        for (Table table : realm.tables()) {
            schemas.add(new RealmObjectSchema(table.getType().getSimpleName()));
        }
        return schemas;
    }

    /** The table of the class with this name. */
    public Table h(String className) {
        for (Table table : realm.tables()) {
            if (table.getType().getSimpleName().equals(className)) {
                return table;
            }
        }
        throw new IllegalArgumentException("Class not in the schema: " + className);
    }
}
