// Stand-in for Realm Java's Table (Realm's core is native and does not run here): the stored objects of one model class.
package io.realm.internal;

import app.storage.ObjectRow;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Table {

    /** Schema names that the app's queries use where the model's Java field has another name. */
    private static final Map<String, String> FIELD_NAMES = new HashMap<>();

    static {
        FIELD_NAMES.put("CatalogItem.id", "itemId");
        FIELD_NAMES.put("CatalogItem.isFavourite", "favourite");
        FIELD_NAMES.put("CatalogItem.handle", "slug");
        FIELD_NAMES.put("Credential.id", "uid");
    }

    private final Class<?> type;
    private final Field primaryKey;
    private final LinkedHashMap<Long, RealmObject> rows = new LinkedHashMap<>();
    private final Map<Object, Long> keysByPrimaryKey = new HashMap<>();
    private long nextKey;

    public Table(Class<?> type) {
        this.type = type;
        Field key = null;
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        primaryKey = key;
    }

    public Class<?> getType() {
        return type;
    }

    /**
     * Stores the object: it updates the row with the same primary key, or is appended. As Realm's
     * objects of a row stay live, an update writes the new values into the stored object, which
     * stays the row, and the object passed in refers to that row too.
     */
    public void put(RealmObject object, Realm realm) {
        ObjectRow row = object.Db().c;
        if (row != null && row.getTable() == this && rows.get(row.getObjectKey()) == object) {
            return;
        }
        Object id = primaryKey == null ? null : read(object, primaryKey);
        Long key = id == null ? null : keysByPrimaryKey.get(id);
        if (key == null) {
            key = nextKey++;
        } else {
            RealmObject stored = rows.get(key);
            for (Field field : fields(type)) {
                try {
                    field.set(stored, read(object, field));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            object.Db().c = new ObjectRow(this, key);
            object.Db().d = realm;
            object = stored;
        }
        rows.put(key, object);
        if (id != null) {
            keysByPrimaryKey.put(id, key);
        }
        object.Db().c = new ObjectRow(this, key);
        object.Db().d = realm;
    }

    /** The stored object with this primary key, or null. */
    public RealmObject findByPrimaryKey(Object id) {
        Long key = id == null ? null : keysByPrimaryKey.get(id);
        return key == null ? null : rows.get(key);
    }

    public List<RealmObject> rows() {
        return new ArrayList<>(rows.values());
    }

    /** Deletes the row with this key. */
    public void A(long key) {
        RealmObject removed = rows.remove(key);
        if (removed != null) {
            removed.Db().c = InvalidRow.INSTANCE;
            keysByPrimaryKey.values().remove(key);
        }
    }

    /** Deletes every row. */
    public void e() {
        for (RealmObject object : rows.values()) {
            object.Db().c = InvalidRow.INSTANCE;
        }
        rows.clear();
        keysByPrimaryKey.clear();
    }

    /** The value of a field named as the queries name it. */
    public static Object value(Object object, String schemaName) {
        String name = FIELD_NAMES.get(object.getClass().getSimpleName() + "." + schemaName);
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name != null ? name : schemaName)) {
                return read(object, field);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + schemaName + "' in " + object.getClass().getSimpleName());
    }

    /** The instance fields of a model class and its superclasses below RealmObject. */
    public static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
