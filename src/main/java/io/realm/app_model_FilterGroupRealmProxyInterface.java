/*
 * Declares accessors for a FeatureFlag link, a RealmList of OptionValue entries and a boolean
 * isEnabled value, each with a matching setter.
 */
package io.realm;

import app.model.FeatureFlag;
import app.model.OptionValue;

/**
 * The accessors that FilterGroup overrides.
 */
public interface app_model_FilterGroupRealmProxyInterface {
    public FeatureFlag realmGet$flag();
    public RealmList<OptionValue> realmGet$options();
    public void realmSet$flag(FeatureFlag flag);
    public void realmSet$isEnabled(boolean enabled);
    public void realmSet$options(RealmList<OptionValue> options);
    public boolean realmGet$isEnabled();
}
