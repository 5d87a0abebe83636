/*
 * Declares accessors for a record with seven String getters and seven String setters, two flag
 * getters and setters, an int pair and a Shipping reference.
 */
package io.realm;

import app.model.Shipping;

public interface i2_2 { 

    public String  a();
    public void    b(String x);

    public String  J7();
    public String  c();
    public void    d(String email);

    public String  s();
    public void    t(String phone);

    public String  R0();
    public void    W(String city);

    public String  b0();
    public void    t0(String ZipCode);

    public String  d1();
    public void    x0(String street);

    public void    Md(boolean x);

    public boolean Tc();
    public void    wd(Boolean VERIFIED_STATUS);

    /**
     * The boxed return type, unlike Tc, lets callers receive null.
     */
    public Boolean xb();

    public int     A();
    public void    l6(int x);

    public Shipping D();
    public void     E(Shipping x);
    public void     Bb(String owner_id);
}
