/*
 * Declares a wider accessor contract of no-argument methods returning values and one-argument void
 * methods accepting them. Besides strings, wrappers and Date, several methods carry w0_2
 * collections of model types such as Attribute, Rank, Shipping, ItemOption, ItemVariant, Tag2,
 * Media and String, plus a single Location. Implementers own all storage and behaviour. Some names
 * (a, s, b, t, i, j, k, m, l, o) also appear in d6_2 with the same types, so one class can
 * implement both without signature clashes.
 */
package io.realm;

import app.model.Attribute;
import app.model.Attribute2;
import app.model.ItemOption;
import app.model.ItemVariant;
import app.model.Location;
import app.model.Rank;
import app.model.Shipping;
import app.model.Tag2;

import com.belrito.base.model.Media;

import java.util.Date;

/**
 * Silences every compiler warning for this interface, with no effect at run time.
 */
@SuppressWarnings("all")
public interface e4_2 {
    public void A2(String value);
    /**
     * Takes primitive boolean, so callers can never pass null here, unlike Boolean setters such as
     * Yb or Z9.
     */
    public void Ad(boolean value);
    public void C0(w0_2<Attribute> value);
    public void C2(boolean value);
    public void Ed(Integer value);
    public String F1();
    public String G8();
    public void Gb(Double value);
    public Double J2();
    public String K();
    public void K1(String value);
    public void M(String value);
    public void N(String value);
    public w0_2<Rank> N6();
    public void Nb(String value);
    public String O();
    public void O0(String value);
    public String O5();
    public void Oc(String value);
    public void P(w0_2<Shipping> value);
    public void Pa(String value);
    /**
     * Returns primitive boolean, so the result is never null; Qc and eb return Boolean and may be
     * null.
     */
    public boolean Pb();
    /**
     * Q and fc both accept w0_2<String>, and T and u3 both return it.
     */
    public void Q(w0_2<String> value);
    public Boolean Qc();
    public void R6(w0_2<Media> value);
    public w0_2<String> T();
    public void U(boolean value);
    public String U2();
    public void Ub(w0_2<ItemOption> value);
    public void V3(String value);
    public void W0(Location value);
    public String Wb();
    public boolean X();
    public void X4(String value);
    public void X8(String value);
    public String Xd();
    /**
     * Y and v0 both return w0_2<Shipping>, while P and j0 both accept it.
     */
    public w0_2<Shipping> Y();
    public void Yb(Boolean value);
    public void Z4(String value);
    public void Z6(w0_2<Rank> value);
    public void Z9(Boolean value);
    public String a();
    public void a3(boolean value);
    public void a4(String value);
    public void b(String value);
    public String b5();
    public String b7();
    public String c0();
    public void c1(String value);
    public void c2(String value);
    public String d5();
    public void e(String value);
    public void e7(String value);
    public boolean e9();
    public Boolean eb();
    public void fc(w0_2<String> value);
    public boolean g9();
    public String h();
    public Date i();
    public Date j();
    public void j0(w0_2<Shipping> value);
    public void j9(w0_2<Rank> value);
    public void k(Date value);
    public String k0();
    public void k1(w0_2<ItemVariant> value);
    public void k4(String value);
    public void k7(String value);
    public Boolean l();
    public void l1(w0_2<Tag2> value);
    public void m(Date value);
    public w0_2<ItemOption> m4();
    public String ma();
    public void mb(Double value);
    public String n();
    public Double na();
    public String nb();
    public void o(Boolean value);
    /**
     * Location is the only single model object here; W0 accepts the same type.
     */
    public Location o0();
    public w0_2<Attribute> o1();
    public w0_2<Rank> ob();
    public String oe();
    public void p(String value);
    public w0_2<Tag2> p0();
    public String p3();
    public w0_2<Media> qa();
    public String s();
    public void t(String value);
    public String u0();
    public w0_2<String> u3();
    public w0_2<Shipping> v0();
    public w0_2<Attribute2> v5();
    public void wa(w0_2<Attribute2> value);
    public w0_2<ItemVariant> y0();
    public String z0();
    public void z2(String value);
    /**
     * Only Integer-returning method in this interface; Ed is the only setter that takes Integer.
     */
    public Integer zd();
}
