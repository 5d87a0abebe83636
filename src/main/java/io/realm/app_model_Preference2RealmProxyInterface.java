/*
 * Declares paired get and set accessors for Preference2's two string fields, key and value.
 */
package io.realm;

/**
 * The accessors of Preference2.
 */
public interface app_model_Preference2RealmProxyInterface {
    public String realmGet$key();
    public void realmSet$value(String value);
    public String realmGet$value();
    public void realmSet$key(String key);
}
