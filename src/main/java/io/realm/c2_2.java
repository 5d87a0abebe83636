package io.realm;

import app.model.FeatureFlag;
import app.model.OptionValue;

/**
 * The accessors that FilterGroup overrides.
 */
public interface c2_2 {
    public FeatureFlag Cd();
    public RealmList<OptionValue> Ib();
    public void Lb(FeatureFlag flag);
    public void M0(boolean enabled);
    public void k8(RealmList<OptionValue> options);
    public boolean s0();
}
