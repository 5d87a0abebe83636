package io.realm;

import app.model.CatalogItem;

/**
 * app_model_DocumentRealmProxy implements each of these; for example, Eb and r3 read and write
 * documentType, and Ba throws after creation.
 */
public interface i3_2 {
public void Ba(int value);
public String Eb();
public void r3(String value);
public CatalogItem J0();
public void s1(CatalogItem value);
public String Jd();
public void cc(String value);
public boolean s0();
public void M0(boolean value);
public int cd();
public String h();
public void e(String value);
public String n();
public void p(String value);
}
