package app.model;

import io.realm.RealmObject;

/**
 * Realm model held in CheckoutField's rules list. No caller reads or writes its fields.
 */
public class PlaylistItem extends RealmObject {
}
