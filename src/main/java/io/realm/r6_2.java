package io.realm;

/**
 * The accessors that Banner overrides.
 */
public interface r6_2 {
    public void U5(String targetUrl);
    public String Y2();
    public void s5(String imageUrl);
    public String t2();
}
