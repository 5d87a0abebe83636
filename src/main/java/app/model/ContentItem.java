/*
 * type is the primary key, so at most one stored row exists for each type value.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for content from the initial config, one row per type. Type 1 holds the store's
 * two social contact accounts.
 */
public class ContentItem extends RealmObject {
    @PrimaryKey
    public int type;
    public Contact primaryAccount;
    public Contact secondaryAccount;
}
