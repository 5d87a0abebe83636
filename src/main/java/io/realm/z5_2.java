package io.realm;

/**
 * The accessors that GroupName overrides.
 */
public interface z5_2 {
    public String a();
    public void b(String name);
}
