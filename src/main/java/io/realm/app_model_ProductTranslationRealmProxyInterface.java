/*
 * Declares paired get and set accessors for ProductTranslation's five string fields: key, label,
 * title, description and hint. Every getter has a setter of the same field and type.
 */
package io.realm;

/**
 * The accessors that ProductTranslation overrides.
 */
public interface app_model_ProductTranslationRealmProxyInterface {
    public String realmGet$label();
    public void realmSet$label(String label);
    public String realmGet$title();
    public void realmSet$title(String title);
    public String realmGet$description();
    public String realmGet$key();
    public String realmGet$hint();
    public void realmSet$hint(String hint);
    public void realmSet$description(String description);
    public void realmSet$key(String key);
}
