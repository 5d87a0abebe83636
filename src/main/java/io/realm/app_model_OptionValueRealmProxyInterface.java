/*
 * Declares getter and setter pairs for a String key, a String value and a boolean isSelected flag.
 */
package io.realm;

/**
 * Primitive boolean here, so realmSet$isSelected/realmGet$isSelected can never hold null, unlike the String pair.
 */
public interface app_model_OptionValueRealmProxyInterface {
    public void realmSet$isSelected(boolean value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public boolean realmGet$isSelected();
}
