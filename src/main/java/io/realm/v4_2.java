/*
 * Declares an interface of no-argument methods that return String or RealmList<Preference2>, plus
 * one-argument void methods that accept those same types.
 */
package io.realm;

import app.model.Preference2;

public interface v4_2 {

    String C();
    String Cc();
    void F(String value);
    RealmList<Preference2> Fd();
    RealmList<Preference2> G();
    String L();
    String R2();
    /**
     * Only V and j4 accept a RealmList.
     */
    void V(RealmList<Preference2> value);
    void W9(String value);
    String c();
    void d(String value);
    String f();
    void g(String value);
    void g8(String value);
    void j4(RealmList<Preference2> value);
    void l7(String value);
}
