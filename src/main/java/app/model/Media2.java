/*
 * Realm row holding one option value's name, which translation overwrites through setName.
 */
package app.model;

import io.realm.RealmObject;

/**
 * Realm model for one option value of an ItemVariant; translation replaces its name.
 */
public class Media2 extends RealmObject {
    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
