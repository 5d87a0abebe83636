package io.realm;

import app.model.Pairing;
import app.model.Settings;

/**
 * The same accessor names that d3_2 overrides: G/y6 for config and p7/O2 for tabs. The tabs list is
 * a RealmList, as Theme implements it.
 */
public interface e3_2 {
    public Settings G();
    public void O2(RealmList<Pairing> value);
    public RealmList<Pairing> p7();
    public void y6(Settings value);
}
