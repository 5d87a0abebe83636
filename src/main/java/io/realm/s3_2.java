/*
 * Declares abstract methods over String values and a RealmList of Tag2.
 */
package io.realm;

import app.model.Tag2;

public interface s3_2
{
    String C();
    void F(String val0);
    String Rd();
    void f1(RealmList<Tag2> val0);
    RealmList<Tag2> h0();
    void ub(String val0);
}
