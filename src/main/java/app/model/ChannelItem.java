package app.model;

import io.realm.RealmObject;

/**
 * Realm model held in CheckoutField's options list. No caller reads or writes its fields.
 */
public class ChannelItem extends RealmObject {
}
