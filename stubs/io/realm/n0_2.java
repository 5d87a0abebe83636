// Stand-in for Realm Java's RealmAny query argument, under its shrunk name (Realm's core is native and does not run here).
package io.realm;

public class n0_2 {
    private final Object value;

    public n0_2(j1_2 value) {
        this.value = value.value;
    }

    public Object value() {
        return value;
    }
}
