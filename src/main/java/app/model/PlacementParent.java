package app.model;

import io.realm.RealmObject;

/**
 * Realm model linked from Placement.parent. No caller reads or writes its fields.
 */
public class PlacementParent extends RealmObject {
}
