// Stand-in for Realm Java's Row, under the name this app calls it (Realm's core is native and does not run here): a stored object's table and key.
package app.storage;

import io.realm.internal.Table;

/**
 * Realm's Row is an interface with many more accessors.
 */
public class ObjectRow {
    private final Table table;
    private final long key;

    public ObjectRow(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    public Table getTable() {
        return table;
    }

    public long getObjectKey() {
        return key;
    }
}
