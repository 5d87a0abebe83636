/*
 * Declares a getter and a setter for each of twelve checkout-field properties (nine strings, one
 * Boolean and two RealmList fields), so an implementing class can route every property read and
 * write through these methods.
 */
package io.realm;

import app.model.ChannelItem;
import app.model.PlaylistItem;

/**
 * Accessor contract over String, Boolean, ChannelItem-list and PlaylistItem-list fields.
 * Implementations must provide every listed method.
 */
public interface app_model_CheckoutFieldRealmProxyInterface {
    /**
     * enabled is a boxed Boolean, so it can hold null as well as true or false, unlike a primitive
     * boolean.
     */
    void realmSet$enabled(Boolean value);
    void realmSet$visibility(String value);
    void realmSet$placeholder(String value);
    void realmSet$helpText(String value);
    String realmGet$defaultValue();
    Boolean realmGet$enabled();
    String realmGet$validation();
    void realmSet$options(RealmList<ChannelItem> value);
    String realmGet$label();
    String realmGet$inputType();
    void realmSet$errorText(String value);
    void realmSet$defaultValue(String value);
    String realmGet$errorText();
    String realmGet$visibility();
    void realmSet$label(String value);
    String realmGet$helpText();
    void realmSet$inputType(String value);
    String realmGet$id();
    void realmSet$id(String value);
    void realmSet$validation(String value);
    void realmSet$rules(RealmList<PlaylistItem> value);
    String realmGet$placeholder();
    RealmList<ChannelItem> realmGet$options();
    RealmList<PlaylistItem> realmGet$rules();

}
