package app.model;

import io.realm.RealmObject;

/**
 * Realm model linked from CatalogItem.location and Account.address. No caller reads or writes its
 * fields.
 */
public class Location extends RealmObject {
}
