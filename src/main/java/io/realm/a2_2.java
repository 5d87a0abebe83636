package io.realm;

/**
 * The accessors that FeatureFlag overrides.
 */
public interface a2_2 {
    public boolean D2();
    public void I8(boolean enabled);
}
