package io.realm;

import app.model.Preference2;

/**
 * The accessors that PaymentSettings overrides.
 */
public interface w3_2 {
    public RealmList<Preference2> G();
    public void I0(Boolean enabled);
    public Boolean L();
    public void V(RealmList<Preference2> entries);
    public String Z0();
    public String c();
    public void d(String label);
    public String n();
    public void p(String note);
    public void p1(String hint);
}
