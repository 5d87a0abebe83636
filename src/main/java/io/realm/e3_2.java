package io.realm;

import app.model.Pairing;
import app.model.Settings;

/**
 * The same accessor names and types that d3_2 overrides: G/y6 for config and p7/O2 for tabs.
 */
public interface e3_2 {
    public Settings G();
    public void O2(w0_2<Pairing> value);
    public w0_2<Pairing> p7();
    public void y6(Settings value);
}
