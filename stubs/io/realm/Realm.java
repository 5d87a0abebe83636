// Stand-in for Realm Java's Realm (Realm's core is native and does not run here): only the members this app calls,
// under the names it calls them. Objects are kept in memory, one table per model class, and written to a JSON file
// under the app's files folder on every commit, so they survive a restart.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.realm.internal.Table;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class Realm implements java.io.Closeable {

    private static File file;
    private static Realm defaultInstance;
    /** Keeps nulls (a field cleared stays cleared) and dates to the millisecond, as Realm stores them. */
    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();

    /** The schema: its tables. */
    public final RealmSchema q = new RealmSchema(this);
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private boolean inTransaction;

    /** Points the default realm at the app's files folder; the next getDefaultInstance() reads it. */
    public static synchronized void init(Context context) {
        file = new File(context.getFilesDir(), "default.realm.json");
        defaultInstance = null;
    }

    /**
     * Without init() the file stays null, so this realm is never written; Realm throws until
     * Realm.init has been called instead. This one instance also serves every thread, while Realm
     * gives each thread its own.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
            defaultInstance.load();
        }
        return defaultInstance;
    }

    /** getDefaultInstance. */
    public static Realm a0() {
        return getDefaultInstance();
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /** Releases this reference to the realm; the stand-in's one shared instance stays open for the next one. */
    @Override
    public void close() {
    }

    /** Checks the realm is usable; this one always is. */
    public void c() {
    }

    /** Whether a write transaction is open. */
    public boolean I() {
        return inTransaction;
    }

    /**
     * A nested call, or a write made with no transaction open, is never refused here; Realm throws
     * IllegalStateException for both.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    /** Commits: closes the transaction and writes the realm to its file. */
    public synchronized void e() {
        inTransaction = false;
        save();
    }

    /** Copy-or-update: stores the object and every object it links to, upserting by primary key. */
    public synchronized <E> E W(E object) {
        store(object, Collections.newSetFromMap(new IdentityHashMap<>()));
        return object;
    }

    /** The schema. */
    public RealmSchema o() {
        return q;
    }

    synchronized List<RealmObject> rows(Class<?> type) {
        Table table = tables.get(type);
        return table == null ? Collections.emptyList() : table.rows();
    }

    Collection<Table> tables() {
        return new ArrayList<>(tables.values());
    }

    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            tables.put(type, table);
        }
        return table;
    }

    private void store(Object object, Set<Object> seen) {
        if (!(object instanceof RealmObject) || !seen.add(object)) {
            return;
        }
        table(object.getClass()).put((RealmObject) object, this);
        for (Field field : Table.fields(object.getClass())) {
            Object value = Table.read(object, field);
            if (value instanceof RealmList) {
                for (Object element : (RealmList<?>) value) {
                    store(element, seen);
                }
            } else {
                store(value, seen);
            }
        }
    }

    private void save() {
        if (file == null) {
            return;
        }
        // A key-less object another row links to is written inside that row only; load() stores it again from there.
        Set<Object> linked = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Table table : tables.values()) {
            for (RealmObject row : table.rows()) {
                for (Field field : Table.fields(row.getClass())) {
                    Object value = Table.read(row, field);
                    if (value instanceof RealmList) {
                        linked.addAll((RealmList<?>) value);
                    } else if (value instanceof RealmObject) {
                        linked.add(value);
                    }
                }
            }
        }
        JsonObject json = new JsonObject();
        for (Table table : tables.values()) {
            JsonArray rows = new JsonArray();
            for (RealmObject row : table.rows()) {
                if (!linked.contains(row) || hasPrimaryKey(row.getClass())) {
                    rows.add(GSON.toJsonTree(row));
                }
            }
            json.add(table.getType().getName(), rows);
        }
        try {
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    /** Reads the file, then points every link at the stored object with the same primary key. */
    private void load() {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                Class<?> type = Class.forName(entry.getKey());
                Table table = table(type);
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    table.put((RealmObject) GSON.fromJson(row, type), this);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
        for (Table table : new ArrayList<>(tables.values())) {
            for (RealmObject row : table.rows()) {
                relink(row);
            }
        }
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Table table : new ArrayList<>(tables.values())) {
            for (RealmObject row : new ArrayList<>(table.rows())) {
                store(row, seen);
            }
        }
    }

    private static boolean hasPrimaryKey(Class<?> type) {
        for (Field field : Table.fields(type)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void relink(RealmObject object) {
        try {
            for (Field field : Table.fields(object.getClass())) {
                Object value = field.get(object);
                if (value instanceof RealmList) {
                    for (ListIterator it = ((RealmList) value).listIterator(); it.hasNext(); ) {
                        it.set(stored(it.next()));
                    }
                } else if (value instanceof RealmObject) {
                    field.set(object, stored(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object stored(Object object) {
        Table table = object instanceof RealmObject ? tables.get(object.getClass()) : null;
        if (table == null) {
            return object;
        }
        for (Field field : Table.fields(object.getClass())) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                RealmObject found = table.findByPrimaryKey(Table.read(object, field));
                return found != null ? found : object;
            }
        }
        return object;
    }
}
