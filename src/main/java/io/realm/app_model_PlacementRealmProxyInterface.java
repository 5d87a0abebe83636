/*
 * Declares the accessors of a Placement: an int placementId, a string label, a PlacementParent
 * parent and a list of entries. The entries list is a raw RealmList with no element type, so
 * nothing here checks what it holds.
 */
package io.realm;

import app.model.PlacementParent;

/**
 * The accessors of Placement.
 */
public interface app_model_PlacementRealmProxyInterface {
    public PlacementParent realmGet$parent();
    public int realmGet$placementId();
    public void realmSet$label(String label);
    public void realmSet$entries(RealmList entries);
    public void realmSet$parent(PlacementParent parent);
    public String realmGet$label();
    public void realmSet$placementId(int placementId);
    public RealmList realmGet$entries();
}
