/*
 * Stores one placement as a Realm object keyed by placementId, with a label, a list of Entry
 * objects and a PlacementParent. On a plain instance each accessor only reads or writes its field.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_model_PlacementRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The Realm Placement wrapper
 */
public class Placement extends RealmObject implements app_model_PlacementRealmProxyInterface {
    @PrimaryKey
    public int placementId;
    public String label;
    public RealmList<Entry> entries;
    public PlacementParent parent;

    public Placement() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public PlacementParent realmGet$parent() {
        return parent;
    }

    @Override
    public int realmGet$placementId() {
        return placementId;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$entries(RealmList entries) {
        // The raw RealmList parameter means the element type is not checked on assignment.
        this.entries = entries;
    }

    @Override
    public void realmSet$parent(PlacementParent parent) {
        this.parent = parent;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$placementId(int placementId) {
        this.placementId = placementId;
    }

    @Override
    public RealmList realmGet$entries() {
        return entries;
    }
}
