/*
 * Declares read and write methods for one stored record: getters return a Tag list, a CatalogItem,
 * two Strings and two ints, and setters take the same kinds.
 */
package io.realm;

import app.model.CatalogItem;
import app.model.Tag;

public interface h5_2 {
    public w0_2<Tag> C9();
    public CatalogItem J0();
    public void   Nd(w0_2<Tag> items);
    public String Z();
    public void   b1(String x);
    public String c();
    public void   d(String x);
    public void   d0(int x);
    public int    f4();
    public void   jb(int x);
    public int    r1();
    public void   s1(CatalogItem x);
}
