// Stand-in for Realm Java's string value of a query argument, under its shrunk name (Realm's core is native and does not run here).
package io.realm;

public class j1_2 {
    final Object value;

    public j1_2(String value) {
        this.value = value;
    }
}
