package io.realm;

/**
 * Primitive boolean here, so Q3/l can never hold null, unlike the String pair.
 */
public interface e2_2 {
    public void Q3(boolean value);
    public String R1();
    public void e3(String value);
    public String f();
    public void g(String value);
    public boolean l();
}
