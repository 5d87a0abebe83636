package io.realm;

/**
 * The accessors that ProductTranslation overrides.
 */
public interface l5_2 {
    public String C();
    public void F(String label);
    public String H3();
    public void Mb(String title);
    public String N0();
    public String b8();
    public String c();
    public void d(String hint);
    public void r0(String description);
    public void xd(String key);
}
