/*
 * Declares getter and setter pairs for an Integer position, String optionKey, label and
 * description, and a raw RealmList of values. Because position is a boxed Integer, it can hold
 * null.
 */
package io.realm;

/**
 * The accessors of ItemOption.
 */
public interface app_model_ItemOptionRealmProxyInterface {
    public Integer realmGet$position();
    public void realmSet$position(Integer position);
    public String realmGet$optionKey();
    public RealmList realmGet$values();
    public String realmGet$label();
    public void realmSet$label(String label);
    public String realmGet$description();
    public void realmSet$description(String description);
    public void realmSet$optionKey(String optionKey);
    public void realmSet$values(RealmList values);
}
