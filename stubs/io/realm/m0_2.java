// Stand-in for Realm Java's Realm under its shrunk name (Realm's core is native and does not run here): the app calls m0_2.a0() for the default realm.
package io.realm;

public class m0_2 extends Realm {
}
