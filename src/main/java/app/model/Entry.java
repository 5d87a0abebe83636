package app.model;

import io.realm.RealmObject;

/**
 * Realm model held in Placement's entries list. No caller reads or writes its fields.
 */
public class Entry extends RealmObject {
}
