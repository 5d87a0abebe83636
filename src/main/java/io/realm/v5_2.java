package io.realm;

import app.model.ChannelItem;
import app.model.PlaylistItem;

/**
 * Accessor contract over String, Boolean, ChannelItem-list and PlaylistItem-list fields.
 * Implementations must provide every listed method.
 */
public interface v5_2 {
    void B9(Boolean value);
    void Bc(String value);
    void C6(String value);
    void E9(String value);
    String H8();
    Boolean H9();
    String R9();
    void T9(RealmList<ChannelItem> value);
    String Ua();
    String V2();
    void Vb(String value);
    void Vd(String value);
    String ba();
    String d6();
    void i5(String value);
    String l5();
    void ne(String value);
    String q();
    void r(String value);
    void r6(String value);
    void t5(RealmList<PlaylistItem> value);
    String t6();
    RealmList<ChannelItem> vb();
    RealmList<PlaylistItem> ve();

}
