// Stand-in for Realm Java's InvalidRow (Realm's core is native and does not run here): the row of a deleted object.
package io.realm.internal;

import app.storage.ObjectRow;

public final class InvalidRow extends ObjectRow {
    public static final InvalidRow INSTANCE = new InvalidRow();

    private InvalidRow() {
        super(null, -1);
    }
}
