package app.model;

import io.realm.RealmObject;

/**
 * Realm model linked from Item.group. No caller reads or writes its fields.
 */
public class Group extends RealmObject {
}
