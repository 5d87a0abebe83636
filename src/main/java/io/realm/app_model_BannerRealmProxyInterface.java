/*
 * Declares realmGet$ and realmSet$ accessor pairs for two string values, targetUrl and imageUrl.
 */
package io.realm;

/**
 * The accessors that Banner overrides.
 */
public interface app_model_BannerRealmProxyInterface {
    public void realmSet$targetUrl(String targetUrl);
    public String realmGet$targetUrl();
    public void realmSet$imageUrl(String imageUrl);
    public String realmGet$imageUrl();
}
