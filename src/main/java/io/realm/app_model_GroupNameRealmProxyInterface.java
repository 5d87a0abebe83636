/*
 * Declares one getter and setter pair for a String name value.
 */
package io.realm;

/**
 * The accessors that GroupName overrides.
 */
public interface app_model_GroupNameRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String name);
}
