/*
 * Declares getters and setters sorted by method name rather than grouped by field: four typed
 * lists (Media2, Shipping, Tag2, Attribute), one Banner and one ProductVariant reference, and
 * scalars as String, boolean, long, boxed Integer and boxed Double. Every value type here has as
 * many setters as getters.
 */
package io.realm;

import app.model.Attribute;
import app.model.Banner;
import app.model.Media2;
import app.model.ProductVariant;
import app.model.Shipping;
import app.model.Tag2;

public interface i4_2 {

  void     A4(String x);
  void     A7(String x);
  void     B7(boolean x);
  void     C0(w0_2<Media2> x);
  boolean  E2();
  String   Gc();
  void     Hb(boolean x);
  String   I4();
  void     L2(boolean x);
  void     L4(Double x);
  void     L9(long x);
  void     N7(long x);
  void     O0(String x);
  /**
   * The parameter is named photos, but it takes a Shipping list, the same type Y returns.
   */
  void     P(w0_2<Shipping> photos);
  w0_2<Tag2> P1();
  long     Q8();
  boolean  Q9();
  Banner   Qb();
  String   T6();
  boolean  V7();
  String   V8();
  String   W3();
  void     W5(String x);
  w0_2<Shipping> Y();
  boolean  Y7();
  void     Z7(boolean x);
  void     Z8(Banner x);
  String   a();
  void     b(String x);
  String   bd();
  String   c0();
  void     c1(String x);
  void     ca(boolean x);
  void     f3(long x);
  /**
   * Boxed Integer and Double returns, here and at g7, ka and te, can be null, unlike the long and
   * boolean ones.
   */
  Integer  f9();
  long     g6();
  Integer  g7();
  String   i7();
  boolean  ib();
  void     id(boolean x);
  void     j3(w0_2<Tag2> x);
  String   k0();
  Double   ka();
  void     ke(String x);
  void     l1(w0_2<Attribute> x);
  void     m5(Double x);
  void     m9(String x);
  boolean  n3();
  void     n4(String x);
  void     nd(Integer x);
  w0_2<Media2> o1();
  ProductVariant o7();
  w0_2<Attribute> p0();
  void     p8(Integer x);
  void     pe(String x);
  void     q4(ProductVariant x);
  boolean  rc();
  void     sd(boolean x);
  Double   te();
  long     u0();
  void     v(String x);
  String   v1();
  String   w9();
  void     x2(long x);
  String   y();
  void     y1(String x);
  String   y7();
  long     z0();
  void     z6(String x);
  void     z7(String x);
}
