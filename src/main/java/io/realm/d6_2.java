/*
 * Declares a contract of no-argument methods that return String, Integer, Boolean, Date, Shipping
 * or a w0_2 of Promotion, and one-argument void methods that accept those same types. No state or
 * behaviour is defined here: each implementing class decides where the values live, and the code
 * sets no order in which calls must be made. Which setter feeds which getter is not fixed by the
 * signatures.
 */
package io.realm;

import model.Promotion;
import app.model.Shipping;

import java.util.Date;

/**
 * Implementers must supply a body for every method. The Boolean and Integer wrapper types let any
 * of these values be null, unlike primitives.
 */
public interface d6_2 {
    public Integer A();
    public void A3(Boolean value);
    public String A8();
    public void B(Integer value);
    public String B6();
    public void Bd(Boolean value);
    public Boolean C1();
    public Boolean C7();
    public void D0(String value);
    public String E0();
    public Integer Ec();
    public void G7(String value);
    public void H(String value);
    public Boolean H5();
    public void H6(Boolean value);
    public String I();
    public void I2(Boolean value);
    public Boolean Ia();
    public void Ka(Boolean value);
    public String L0();
    public String La();
    public void Oa(String value);
    public Boolean P3();
    /**
     * Shipping is one of the few non-scalar types here; S3 returns the same type this method
     * accepts.
     */
    public void P7(Shipping value);
    public Shipping S3();
    public void S8(String value);
    public void T0(String value);
    public void Y3(Integer value);
    public String Yc();
    public String Z2();
    public String a();
    public void a1(String value);
    public Boolean a9();
    public String aa();
    public String ad();
    public void b(String value);
    public Boolean b2();
    public Boolean b9();
    public String c();
    public void c6(Boolean value);
    public String c8();
    public void ce(String value);
    public void d(String value);
    public w0_2<Promotion> ee();
    public String f();
    public void g(String value);
    public void h7(String value);
    public void hd(Boolean value);
    /**
     * Both i and j return Date, and both k and m accept Date.
     */
    public Date i();
    public String i2();
    public void ie(String value);
    public Date j();
    public void je(Boolean value);
    public void k(Date value);
    public void k2(Boolean value);
    public Boolean k9();
    public String kc();
    public Boolean l();
    public String l0();
    public void l4(String value);
    public void m(Date value);
    public void o(Boolean value);
    public void p4(String value);
    public String q();
    public void r(String value);
    public void ra(String value);
    public String s();
    public void s8(String value);
    public void t(String value);
    public void x1(Boolean value);
    public String xa();
    public Boolean y5();
    /**
     * Accepts the same w0_2<Promotion> type that ee returns.
     */
    public void y8(w0_2<Promotion> value);
    public void yb(String value);
}
