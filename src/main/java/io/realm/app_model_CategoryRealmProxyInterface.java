/*
 * Declares realmGet$ and realmSet$ accessor pairs for three string values: categoryName,
 * categoryKey and categoryDescription. Each pair takes and returns a String.
 */
package io.realm;

/**
 * The accessors of Category.
 */
public interface app_model_CategoryRealmProxyInterface {
    public String realmGet$categoryName();
    public void realmSet$categoryName(String categoryName);
    public String realmGet$categoryKey();
    public void realmSet$categoryKey(String categoryKey);
    public void realmSet$categoryDescription(String categoryDescription);
    public String realmGet$categoryDescription();
}
