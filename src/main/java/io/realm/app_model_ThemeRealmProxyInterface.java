/*
 * Declares the Theme accessors that take and return Settings and RealmList of Pairing. Through
 * these methods callers reach the config link and the tabs list.
 */
package io.realm;

import app.model.Pairing;
import app.model.Settings;

/**
 * The same accessor names that app_model_ThemeRealmProxy overrides: realmGet$layout/realmSet$layout
 * for config and realmGet$sections/realmSet$sections for tabs. The tabs list is a RealmList, as
 * Theme implements it.
 */
public interface app_model_ThemeRealmProxyInterface {
    public Settings realmGet$layout();
    public void realmSet$sections(RealmList<Pairing> value);
    public RealmList<Pairing> realmGet$sections();
    public void realmSet$layout(Settings value);
}
