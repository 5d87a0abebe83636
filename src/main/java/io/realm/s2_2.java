/*
 * Declares abstract methods that read or take String, Date, Boolean and Location values, with no
 * bodies of their own.
 */
package io.realm;

import app.model.Location;

import java.util.Date;

public interface s2_2
{
    void Hc(String val0);
    void K6(String val0);
    String M3();
    String P0();
    void Pd(String val0);
    void T5(String val0);
    void W0(Location val0);
    void X6(String val0);
    String a();
    void b(String val0);
    String c();
    void d(String val0);
    void e1(String val0);
    String f7();
    /**
     * A java.util.Date is mutable, so changing a returned instance can affect whatever still
     * refers to it.
     */
    Date i();
    String i9();
    Date j();
    String j5();
    void k(Date val0);
    /**
     * The boxed Boolean return may be null.
     */
    Boolean l();
    void m(Date val0);
    void n1(String val0);
    void o(Boolean val0);
    Location o0();
    String p5();
    String p6();
    String pa();
    String q();
    String q9();
    void r(String val0);
    void s3(String val0);
    String t1();
    void x8(String val0);
    void yc(String val0);
}
