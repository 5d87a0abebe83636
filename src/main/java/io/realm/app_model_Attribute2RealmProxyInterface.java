/*
 * Declares getter and setter pairs for Attribute2's three persisted strings, attributeId,
 * attributeKey and attributeValue, in the form Realm's proxies implement.
 */
package io.realm;

/**
 * The accessors of Attribute2.
 */
public interface app_model_Attribute2RealmProxyInterface {
    public String realmGet$attributeId();
    public void realmSet$attributeId(String attributeId);
    public String realmGet$attributeKey();
    public void realmSet$attributeValue(String attributeValue);
    public String realmGet$attributeValue();
    public void realmSet$attributeKey(String attributeKey);
}
