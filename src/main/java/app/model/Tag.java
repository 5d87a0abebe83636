package app.model;

import io.realm.RealmObject;

/**
 * Realm model held in Item's tags list. No caller reads or writes its fields.
 */
public class Tag extends RealmObject {
}
