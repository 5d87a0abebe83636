// Stand-in for Realm Java's string value of a query argument, under its shrunk name (Realm is not served here).
package io.realm;

public class j1_2 {
    final Object value;

    public j1_2(String value) {
        this.value = value;
    }
}
