/*
 * Declares getter and setter pairs for a boxed Boolean enabled value, which can hold null, for
 * String label, note and hint, and for a RealmList of Preference2 entries.
 */
package io.realm;

import app.model.Preference2;

/**
 * The accessors that PaymentSettings overrides.
 */
public interface app_model_PaymentSettingsRealmProxyInterface {
    public RealmList<Preference2> realmGet$entries();
    public void realmSet$enabled(Boolean enabled);
    public Boolean realmGet$enabled();
    public void realmSet$entries(RealmList<Preference2> entries);
    public String realmGet$hint();
    public String realmGet$label();
    public void realmSet$label(String label);
    public String realmGet$note();
    public void realmSet$note(String note);
    public void realmSet$hint(String hint);
}
