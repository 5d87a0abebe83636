/*
 * Declares the get and set accessors for a Photo's two string fields, src and alt.
 */
package io.realm;

/**
 * The accessors of Photo.
 */
public interface app_model_PhotoRealmProxyInterface {
    public String realmGet$src();
    public void realmSet$alt(String alt);
    public String realmGet$alt();
    public void realmSet$src(String src);
}
