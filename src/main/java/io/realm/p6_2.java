package io.realm;

/**
 * The accessors that ProductVariant overrides.
 */
public interface p6_2 {
    public void Id(Double price);
    public void K9(String title);
    public void M9(String currency);
    public String O8();
    public String Pc();
    public String Va();
    public Double o9();
    public void qb(String slug);
    public void u1(Integer quantity);
    public Integer zb();
}
