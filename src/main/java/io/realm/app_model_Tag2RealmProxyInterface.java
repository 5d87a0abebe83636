/*
 * Declares the accessors of Tag2's only field, the string tagName.
 */
package io.realm;

/**
 * The accessors of Tag2.
 */
public interface app_model_Tag2RealmProxyInterface {
    public String realmGet$tagName();
    public void realmSet$tagName(String tagName);
}
