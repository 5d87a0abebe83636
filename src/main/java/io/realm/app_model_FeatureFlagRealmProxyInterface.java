/*
 * Declares the getter and setter pair for one boolean isEnabled value.
 */
package io.realm;

/**
 * The accessors that FeatureFlag overrides.
 */
public interface app_model_FeatureFlagRealmProxyInterface {
    public boolean realmGet$isEnabled();
    public void realmSet$isEnabled(boolean enabled);
}
