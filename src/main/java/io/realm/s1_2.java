/*
 * Declares an abstract contract over values of several types: each method with no parameter
 * returns one value, and each void method takes exactly one value. The types come from the
 * imported model classes, Realm's RealmList, and boxed or primitive Java types. No method has a
 * body, so behaviour rests entirely with the implementing class.
 */
package io.realm;

import model.Brand;
import app.model.FilterGroup;
import app.model.Link;
import model.Merchant;
import model.Option;
import app.model.PaymentSettings;
import app.model.Preference;
import model.ProductCategory;
import app.model.ProductTranslation;
import app.model.Properties;

/**
 * A class implementing this interface must define every method below, since none has a default
 * body.
 */
public interface s1_2
{
    /**
     * A Boolean parameter, unlike a primitive boolean, can be passed null, so implementations must
     * cope with a missing value.
     */
    void A5(Boolean val0);
    void Ab(Boolean val0);
    void B1(String val0);
    Boolean B5();
    void C4(Preference val0);
    /**
     * The argument is a RealmList of String rather than a plain java.util.List, which ties the
     * type to the Realm library.
     */
    void D1(RealmList<String> val0);
    /**
     * The primitive boolean return always carries true or false, unlike the nullable Boolean
     * returns declared beside it.
     */
    boolean D6();
    void D7(String val0);
    Boolean D8();
    /**
     * The boxed Long return may be null, whereas the primitive long returned further down always
     * holds a number.
     */
    Long E1();
    Boolean E8();
    /**
     * A primitive boolean argument cannot be null, so callers must always supply an explicit
     * value.
     */
    void F5(boolean val0);
    String Fa();
    Boolean G3();
    void G5(RealmList<Properties> val0);
    void G9(String val0);
    Boolean I5();
    void Ic(RealmList<Option> val0);
    void J3(Boolean val0);
    PaymentSettings J8();
    Boolean K8();
    long Kd();
    void L6(Boolean val0);
    void M1(PaymentSettings val0);
    String M7();
    String N0();
    Preference O4();
    Boolean Ob();
    void P4(String val0);
    Boolean P5();
    ProductCategory Q5();
    Boolean Q6();
    /**
     * The boxed Integer argument allows null to be passed where a primitive int would not.
     */
    void R4(Integer val0);
    String R8();
    void S7(Boolean val0);
    String T7();
    Boolean U3();
    void U7(String val0);
    void U8(boolean val0);
    RealmList<Properties> U9();
    void Ud(long val0);
    Boolean V6();
    String V9();
    void Vc(Boolean val0);
    void W4(Boolean val0);
    Boolean Y6();
    void Y8(ProductCategory val0);
    String Zc();
    void a2(Boolean val0);
    void a8(String val0);
    RealmList<Option> ac();
    void c5(Boolean val0);
    String c7();
    void c9(Boolean val0);
    String cb();
    void d4(String val0);
    ProductTranslation d7();
    void d9(boolean val0);
    Boolean da();
    Boolean dd();
    void ea(Boolean val0);
    void fa(FilterGroup val0);
    Integer gb();
    void gd(Boolean val0);
    boolean h9();
    RealmList<Link> ha();
    void i8(Boolean val0);
    void j2(String val0);
    void j7(String val0);
    void k5(boolean val0);
    Integer k6();
    void kb(Integer val0);
    Integer l9();
    Boolean m7();
    Boolean n7();
    void n9(ProductTranslation val0);
    void o5(Brand val0);
    boolean o6();
    FilterGroup o8();
    Boolean pc();
    String q();
    String q8();
    void r(String val0);
    void r0(String val0);
    void r4(Boolean val0);
    void s4(Long val0);
    String sa();
    void sb(Boolean val0);
    String t4();
    Boolean u2();
    void u4(Boolean val0);
    void u5(Boolean val0);
    void uc(RealmList<Link> val0);
    Boolean ud();
    RealmList<String> ue();
    Boolean v4();
    void v8(String val0);
    void w6(Boolean val0);
    boolean x3();
    Brand x7();
    Merchant y2();
    void y4(String val0);
    void ya(Integer val0);
    void yd(Boolean val0);
    void z1(Merchant val0);
    void za(Boolean val0);
}
