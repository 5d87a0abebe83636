package io.realm;

import app.model.GroupName;
import app.model.ProductGroup;

/**
 * The accessors that AppConfig overrides.
 */
public interface f6_2 {
    public void B3(boolean enabled);
    public void D0(String description);
    public String E0();
    public void M5(RealmList<ProductGroup> groups);
    public void T0(String title);
    public boolean Td();
    public RealmList<ProductGroup> Wc();
    public String a();
    public boolean a7();
    public void b(String id);
    public String c();
    public void d(String label);
    public void e4(boolean visible);
    public String l0();
    public void tc(RealmList<GroupName> names);
    public RealmList<GroupName> w5();
}
