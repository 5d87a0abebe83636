/*
 * Keeps an Attribute backed by a row of the "Metafield" table. The static block describes that
 * table once, and a_2 looks up its column keys in a live schema. v7 binds a new proxy to whatever
 * realm, row and column info the thread-local context holds, which is why the copy code fills that
 * context just before constructing a proxy and clears it just after. Copies run both ways, into
 * the realm keyed by id and back out to a detached Attribute. Once a proxy is bound, getters read
 * its row, setters write it, and equality means the same row.
 */
package io.realm;

import app.model.Attribute;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds an Attribute to one row of the "Metafield" table. Every getter and setter goes through the
 * row in n, using the column keys held in m.
 */
public class app_model_AttributeRealmProxy extends Attribute implements
        RealmObjectProxy{

    /**
     * Schema for "Metafield" with five string columns, built once when the class loads.
     */
    public static final OsObjectSchemaInfo o;
    /**
     * Assigned in v7 by casting the context's column info, so it is null until v7 has run.
     */
    public a_2 m;
    /**
     * null until v7 runs, which is exactly what v7 tests. v7 then takes n.d, the realm, and n.c,
     * the row, from the thread-local context.
     */
    public ProxyState<Attribute> n;

    static {
        // "Metafield" table: nullable string columns, "id" is the primary key
        long[] persistedProperties = new long[5];
        long[] computedProperties = new long[0];
        RealmFieldType type = RealmFieldType.STRING;
        // The fourth argument marks "id" alone as the primary key. Slot order here is the order in
        // which the columns are declared.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", "", Property.a(type, false), true, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("namespace", "", Property.a(type, false), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("key", "", Property.a(type, false), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("type", "", Property.a(type, false), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("value", "", Property.a(type, false), false, false);
        // Registered under "Metafield" rather than the Java class name, so the lookup in a_2 must
        // use the same name.
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("", "Metafield", false, null);
        OsObjectSchemaInfo.a(schemaInfo.a, persistedProperties, computedProperties);
        o = schemaInfo;
    }

    /**
     * Hands other code this proxy's state. Be, for example, reads the realm from here to decide
     * whether an object already belongs to the target realm.
     */
    @Override
    public ProxyState<?> Db() {
        return n;
    }

    /**
     * Column keys resolved once per schema, from e for id through i for value.
     */
    public static final class a_2 extends z9.c_2 {
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;

        public a_2(OsSchemaInfo schemaInfo) {
            // Five matches the number of columns looked up below. Adding a column means changing
            // this count, the static block, both methods here and the accessors.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Metafield");

            // The same name is passed twice for each column, once per argument.
            this.e = a("id", "id", objectSchemaInfo);
            this.f = a("namespace", "namespace", objectSchemaInfo);
            this.g = a("key", "key", objectSchemaInfo);
            this.h = a("type", "type", objectSchemaInfo);
            this.i = a("value", "value", objectSchemaInfo);
        }

        /**
         * Copies all five keys from src to dst field by field. Both must be a_2 instances, or the
         * casts throw ClassCastException.
         */
        @Override
        public final void b(z9.c_2 src, z9.c_2 dst) {
            final a_2 srnColumnInfo = (a_2) src;
            final a_2 dstnColumnInfo = (a_2) dst;
            dstnColumnInfo.e = srnColumnInfo.e;
            dstnColumnInfo.f = srnColumnInfo.f;
            dstnColumnInfo.g = srnColumnInfo.g;
            dstnColumnInfo.h = srnColumnInfo.h;
            dstnColumnInfo.i = srnColumnInfo.i;
        }
    }

    public app_model_AttributeRealmProxy() {
        n.b();
    }

    @Override
    @SuppressWarnings("cast")
    public void v7() {
        // Only the first call binds; later calls keep the state that exists.
        if (n != null) {
            return;
        }
        // Reads the context that a copy routine filled just before constructing this proxy. Its c
        // must be an a_2, or the cast fails.
        final BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
        this.m = (a_2) realmObjectContext.c;
        this.n = new ProxyState<>(this);
        this.n.d = realmObjectContext.a;
        this.n.c = realmObjectContext.b;
        this.n.e = realmObjectContext.d;
        this.n.f = realmObjectContext.e;
    }

    /**
     * Copies an unmanaged Attribute into realm, or returns it unchanged when it already belongs to
     * that realm file. With update set, a row with the same id is overwritten in place. Otherwise,
     * or when no such row exists, a new row is inserted.
     */
    public static Attribute Be(Realm realm, a_2 columnInfo, Attribute object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only an existing proxy can return early here. A plain Attribute goes straight on to the
        // cache lookup and the copy.
        if (object instanceof RealmObjectProxy && !RealmObject.xe(object)) {
            final ProxyState<?> objectProxyState = ((RealmObjectProxy)object).Db();
            if (objectProxyState.d != null) {
                // Objects from a realm on another thread are refused instead of copied.
                if (objectProxyState.d.i != realm.i) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching realm file path means the object is already stored there, so it is
                // returned rather than duplicated.
                if (objectProxyState.d.j.c.equals(realm.j.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
        // The cache maps each source object to its copy, so one object reached twice yields one
        // row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return  (Attribute) cachedRealmObject;
        }
        app_model_AttributeRealmProxy realmObject = null;

        if (update) {
            Table table = realm.q.g(Attribute.class);
            // Column e holds id, the primary key, so the lookup below finds the row by id.
            long pkColumnIndex = columnInfo.e;

            long rowIndex;
            String value = object.a();

            // A null id is a valid key; table.i finds the row whose id is null.
            if (value == null) {
                rowIndex = table.i(pkColumnIndex);
            } else {
                rowIndex = table.j(pkColumnIndex, value);
            }

            // -1 means no matching row, so the copy falls back to inserting.
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    objectContext.a = realm;
                    // The found row goes into the context so that the proxy constructed next binds
                    // to it, since v7 reads the realm, row and column info from there.
                    objectContext.b = table.t(rowIndex);
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.emptyList();
                    realmObject = new app_model_AttributeRealmProxy();
                    // Cached before the columns are written, so a later occurrence of the same
                    // source object reuses this proxy.
                    cache.put(object, realmObject);
                } finally {
                    // The context is cleared even if constructing the proxy fails, so a later
                    // object on this thread never picks up this row.
                    objectContext.a();
                }
            }
        }

        // Still true only when a row with this id was found and its proxy was built above.
        if (update) {
            Table table = realm.q.g(Attribute.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // All five columns, id included, are taken from the source object's getters in schema
            // order.
            builder.M(columnInfo.e, object.a());
            builder.M(columnInfo.f, object.i1());
            builder.M(columnInfo.g, object.u());
            builder.M(columnInfo.h, object.f());
            builder.M(columnInfo.i, object.x());

            // Writes every column, including null values, over the existing row.
            builder.a0();
            return realmObject;
        } else {
            RealmObjectProxy cache_obj = cache.get(object);
            if (cache_obj != null) {
                return (Attribute) cache_obj;
            } else {
                // The insert path, which is also reached when an update was asked for but no row
                // had this id.
                Table table = realm.q.g(Attribute.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);

                builder.M(columnInfo.e, object.a());
                builder.M(columnInfo.f, object.i1());
                builder.M(columnInfo.g, object.u());
                builder.M(columnInfo.h, object.f());
                builder.M(columnInfo.i, object.x());

                // Creates the row. The proxy for it is built with column info taken fresh from the
                // schema rather than from columnInfo.
                UncheckedRow row = builder.W();
                BaseRealm.RealmObjectContext _realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
                RealmSchema schemaHolder = realm.q;
                schemaHolder.a();
                z9.c_2 metafieldColumnInfo = schemaHolder.g.a(Attribute.class);
                List<String> excludeFields = Collections.emptyList();
                _realmObjectContext.a = realm;
                _realmObjectContext.b = row;
                _realmObjectContext.c = metafieldColumnInfo;
                _realmObjectContext.d = false;
                _realmObjectContext.e = excludeFields;
                realmObject = new app_model_AttributeRealmProxy();
                // Cleared before caching, so the thread-local holds no row after return.
                _realmObjectContext.a();
                // Caching after creation means that copying the same object again with this cache
                // returns this proxy instead of inserting a second row.
                cache.put(object, realmObject);
                return realmObject;
            }
        }
    }

    /**
     * Builds a detached Attribute from a managed one, stopping at maxDepth. Past that depth, or
     * for null input, the result is null.
     */
    public static Attribute Ce(Attribute realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        // The cache is keyed by the managed object, so a row reached along several paths is copied
        // only once.
        RealmObjectProxy.CacheData<RealmModel> cacheEntry = cache.get(realmObject);
        Attribute unmanagedObject;
        if (cacheEntry == null) {
            unmanagedObject = new Attribute();
            // Records the depth the copy was first made at, which later visits compare against.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at this depth or shallower is reused as is. If it is
            // reached again at a shallower depth, for example first at 2 and now at 0, the same
            // instance is refilled and the entry records 0.
            if (currentDepth >= cacheEntry.a) {

                // Returns the earlier copy without refilling its fields, since it was already
                // filled at an equal or shallower depth.
                return (Attribute) cacheEntry.b;
            }
            unmanagedObject = (Attribute) cacheEntry.b;
            cacheEntry.a = currentDepth;
        }

        final Realm realmProxy = (Realm) ((RealmObjectProxy) realmObject).Db().d;
        // The copy is a new Attribute rather than a proxy, and it receives the five column values
        // read from the managed object at this moment, id first.
        unmanagedObject.b(realmObject.a());
        unmanagedObject.U0(realmObject.i1());
        unmanagedObject.z(realmObject.u());
        unmanagedObject.g(realmObject.f());
        unmanagedObject.w(realmObject.x());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("cast")
    public String a() {
        // Reads go through the bound row with the id key from m. The same pattern serves namespace
        // (m.f), key (m.g), type (m.h) and value (m.i).
        n.d.c();
        return (java.lang.String) n.c.getString(m.e);
    }

    @Override
    public void b(String value) {
        // Changing "id" is refused once n.b is false. While n.b is true the call returns without
        // writing, so the id set during insertion stays.
        if (!n.b) {
            throw o1_2.a(n.d, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String i1() {
        n.d.c();
        return (java.lang.String) n.c.getString(m.f);
    }

    @Override
    public void U0(String value) {
        // While n.b is true, writes go through the table and are dropped unless n.e is set.
        // Otherwise the row is written directly after n.d.c(). Null clears the column. The setters
        // for key, type and value follow the same rules.
        if (n.b) {
            if (!n.e) {
                return;
            }
            if (value == null) {
                n.c.getTable().I(m.f, n.c.getObjectKey(), true);
            } else {
                n.c.getTable().J(m.f, n.c.getObjectKey(), value, true);
            }
        } else {
            n.d.c();
            if (value == null) {
                n.c.setNull(m.f);
            } else {
                n.c.setString(m.f, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String u() {
        n.d.c();
        return (java.lang.String) n.c.getString(m.g);
    }

    @Override
    public void z(String value) {
        if (n.b) {
            if (!n.e) {
                return;
            }
            if (value == null) {
                n.c.getTable().I(m.g, n.c.getObjectKey(), true);
            } else {
                n.c.getTable().J(m.g, n.c.getObjectKey(), value, true);
            }
        } else {
            n.d.c();
            if (value == null) {
                n.c.setNull(m.g);
            } else {
                n.c.setString(m.g, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String f() {
        n.d.c();
        return (java.lang.String) n.c.getString(m.h);
    }

    @Override
    public void g(String value) {
        if (n.b) {
            if (!n.e) {
                return;
            }
            if (value == null) {
                n.c.getTable().I(m.h, n.c.getObjectKey(), true);
            } else {
                n.c.getTable().J(m.h, n.c.getObjectKey(), value, true);
            }
        } else {
            n.d.c();
            if (value == null) {
                n.c.setNull(m.h);
            } else {
                n.c.setString(m.h, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String x() {
        n.d.c();
        return (java.lang.String) n.c.getString(m.i);
    }

    @Override
    public void w(String value) {
        if (n.b) {
            if (!n.e) {
                return;
            }
            if (value == null) {
                n.c.getTable().I(m.i, n.c.getObjectKey(), true);
            } else {
                n.c.getTable().J(m.i, n.c.getObjectKey(), value, true);
            }
        } else {
            n.d.c();
            if (value == null) {
                n.c.setNull(m.i);
            } else {
                n.c.setString(m.i, value);
            }
        }
    }

    @Override
    public String toString() {
        // Example for id "a1" with every other column null: Metafield =
        // proxy[{id:a1},{namespace:null},{key:null},{type:null},{value:null}].
        if (!RealmObject.ye(this)) {
            // When RealmObject.ye returns false, a fixed text is returned without any column being
            // read.
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Metafield = proxy[");
        stringBuilder.append("{id:");
        // Each getter is called twice when its value is non-null, once to test it and once to
        // append it.
        stringBuilder.append(a() != null ? a() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{namespace:");
        stringBuilder.append(i1() != null ? i1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(u() != null ? u() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(f() != null ? f() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(x() != null ? x() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Based only on realm path, table name and object key. Changing a field keeps the hash,
        // and the same row in another realm file hashes differently.
        String realmName = n.d.j.c;
        String tableName = n.c.getTable().r();
        long objectKey = n.c.getObjectKey();

        int result = 17;
        // Starts from 17 and folds in each part multiplied by 31, and a null path or table name
        // contributes 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 5 gives 5, key 2^32 gives 1.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass rather than using instanceof, so only proxies of this exact class can
        // be equal.
        if (o == null || getClass() != o.getClass()) return false;

        app_model_AttributeRealmProxy aMetafield = (app_model_AttributeRealmProxy)o;

        String path = n.d.j.c;
        String otherPath = aMetafield.n.d.j.c;
        // A null path is equal only to another null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // Also compares n.d.z() and the version. Two proxies of one row read at different versions
        // are unequal yet share a hash, which hashCode allows.
        if (n.d.z() != aMetafield.n.d.z()) return false;
        if (!n.d.l.getVersionID().equals(aMetafield.n.d.l.getVersionID())) return false;

        String tableName = n.c.getTable().r();
        String otherTableName = aMetafield.n.c.getTable().r();
        // Table names are compared in the same null-tolerant way as paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last comes the row key: the same file, version, table and key mean the same row as seen
        // at the same version.
        if (n.c.getObjectKey() != aMetafield.n.c.getObjectKey()) return false;

        return true;
    }
}
