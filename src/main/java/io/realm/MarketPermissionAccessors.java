/*
 * Declares the getters and setters for two nullable Boolean fields, defaultValue and status, and
 * one String title.
 */
package io.realm;

/**
 * Accessor interface for MarketPermission
 */
public interface MarketPermissionAccessors {

    public Boolean getDefaultValue();
    public void setDefaultValue(Boolean value);
    public Boolean getStatus();
    public void setStatus(Boolean value);
    public String getTitle();
    public void setTitle(String value);
}
