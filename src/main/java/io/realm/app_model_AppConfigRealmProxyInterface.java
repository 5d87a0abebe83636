/*
 * Declares the realmGet$ and realmSet$ accessors for AppConfig's persisted fields: id, title,
 * label and description strings, the isEnabled and isVisible flags, and RealmLists of ProductGroup
 * and GroupName.
 */
package io.realm;

import app.model.GroupName;
import app.model.ProductGroup;

/**
 * The accessors that AppConfig overrides.
 */
public interface app_model_AppConfigRealmProxyInterface {
    /**
     * isEnabled and isVisible are primitive booleans, so unlike the other fields they cannot hold
     * null.
     */
    public void realmSet$isEnabled(boolean enabled);
    public void realmSet$description(String description);
    public String realmGet$description();
    public void realmSet$groups(RealmList<ProductGroup> groups);
    public void realmSet$title(String title);
    public boolean realmGet$isEnabled();
    public RealmList<ProductGroup> realmGet$groups();
    public String realmGet$id();
    public boolean realmGet$isVisible();
    public void realmSet$id(String id);
    public String realmGet$label();
    public void realmSet$label(String label);
    public void realmSet$isVisible(boolean visible);
    public String realmGet$title();
    public void realmSet$names(RealmList<GroupName> names);
    public RealmList<GroupName> realmGet$names();
}
