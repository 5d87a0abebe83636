/*
 * Realm row with only the fields the message list filters and sorts on: id as the primary key,
 * plus sequence, type and parentId.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for a stored message. RealmQueries lists top-level messages (no parentId) that have
 * a type, in sequence order, leaving out type SHOPNEY_MESSAGE unless all messages are shown.
 */
public class Message extends RealmObject {
    @PrimaryKey
    public String id;
    public Integer sequence;
    public String type;
    public String parentId;
}
