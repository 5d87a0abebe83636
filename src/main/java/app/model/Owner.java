package app.model;

import io.realm.RealmObject;

/**
 * Realm model linked from Item.owner. No caller reads or writes its fields.
 */
public class Owner extends RealmObject {
}
