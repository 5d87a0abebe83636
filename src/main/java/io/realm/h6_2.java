/*
 * Declares getter and setter methods for three String values and one boxed Boolean.
 */
package io.realm;

public interface h6_2 {

    public String  K3();
    public void    X7(String title);

    public Boolean E6();
    public void    Xa(Boolean x);

    public String  fe();
    public void    ia(String subtitle);

    public String  oc();
    public void    sc(String summary);
}
