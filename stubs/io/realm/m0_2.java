// Stand-in for Realm Java's Realm under its shrunk name (Realm is not served here): the app calls m0_2.a0() for the default realm.
package io.realm;

public class m0_2 extends Realm {
}
