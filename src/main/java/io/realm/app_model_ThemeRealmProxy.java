/*
 * Maps Theme's layout and sections accessors onto the "config" link and the "tabs" link list of
 * one stored row. a_2 finds the two column keys by name, and m holds the schema built when the
 * class loads. The proxy state k is filled once by v7 from the realm context and gives every
 * accessor its realm, row and default-phase flags. ze copies an unmanaged Theme and its links into
 * a realm through one shared cache, so each source object is copied once. Ae goes the other way,
 * making unmanaged copies down to a depth limit. Equality and hashing use realm path, table name
 * and object key.
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.model.Pairing;
import app.model.Settings;
import app.model.Theme;
import store.ColumnInfo;
import store.Row;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Proxy for Theme backed by a row of the "DetailTab" table. It holds two link columns: "config", a
 * single object, and "tabs", a list. The getters read the row; the setters write it, or set
 * defaults while the object is being built.
 */
public class app_model_ThemeRealmProxy extends Theme
    implements io.realm.internal.c_2 {

    /**
     * Column keys for the two DetailTab properties, looked up by name in the schema.
     */
    public static final class a_2 extends ColumnInfo {

        /**
         * Column key of the "config" link, read and written by realmGet$layout and
         * realmSet$layout.
         */
        public long e;
        /**
         * Column key of the "tabs" list, opened by realmGet$sections and realmSet$sections.
         */
        public long f;

        public a_2(OsSchemaInfo schemaInfo) {
            // The 2 matches the two column keys registered below.
            super(2, true);
            // "DetailTab" is the schema name, not the Java class name. Both property names must
            // exist in that schema for the lookups to resolve.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DetailTab");
            this.e = a("config", "config", objectSchemaInfo);
            this.f = a("tabs", "tabs", objectSchemaInfo);
        }

        /**
         * Copies both column keys from src into dst. Both arguments must be a_2 instances, or the
         * casts throw ClassCastException.
         */
        @Override
        public final void b(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
        }
    }

    /**
     * Schema of the DetailTab class. It is built once, in the static block, before any proxy
     * exists.
     */
    public static final OsObjectSchemaInfo m;

    static {
        // The array sizes must equal the number of properties written below: two persisted links
        // and no computed properties.
        long[] persistedProperties = new long[2];
        long[] computedProperties = new long[0];
        // The index order (config, then tabs) and the target class names must match the names
        // looked up in a_2.
        persistedProperties[0] = Property.nativeCreatePersistedLinkProperty("config", "", Property.a(RealmFieldType.OBJECT, false), "DetailTabConfig");
        persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("tabs", "", Property.a(RealmFieldType.LIST, false), "DetailTabTab");
        // Registers the schema with no computed properties. Link targets are named by schema
        // class, not Java class.
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("", "DetailTab", false, null);
        OsObjectSchemaInfo.a(schemaInfo.a, persistedProperties, computedProperties);
        m = schemaInfo;
    }

    /**
     * Column keys, proxy state and cached tabs list. All are null until v7 fills them or realmGet$sections first
     * runs.
     */
    public a_2 j;
    /**
     * Proxy state shared by all accessors. d is the realm and c the row. b selects the
     * building-phase branch of the setters, e is the defaults flag and f the excluded field names,
     * the last two as v7 copies them from the context.
     */
    public l0_2<Theme> k;
    /**
     * Wrapper over the row's tabs OsList. It is made on the first realmGet$sections call and
     * returned by later ones.
     */
    public w0_2<Pairing> l;

    public app_model_ThemeRealmProxy() {
        k.b();
    }

    @Override
    public void v7() {
        // The body runs only once. A non-null k means the state is already set, so a later call
        // cannot swap in another realm or row.
        if (this.k != null) {
            return;
        }
        // The context must already describe this object: realm in a, row in b, column info in c,
        // defaults flag in d and excluded names in e. ze fills exactly these fields before it
        // creates a proxy.
        final io.realm.a_2.b_2 realmContext = (io.realm.a_2.b_2) io.realm.a_2.p.get();
        this.j = (a_2) realmContext.c;
        this.k = new l0_2<Theme>(this);
        k.d = realmContext.a;
        k.c = realmContext.b;
        k.e = realmContext.d;
        k.f = realmContext.e;
    }

    @SuppressWarnings("cast")
    @Override
    public Settings realmGet$layout() {
        k.d.c();
        // An empty link reads as null rather than as an object.
        if (k.c.isNullLink(j.e)) {
            return null;
        }
        return k.d.h(Settings.class, k.c.getLink(j.e), false, Collections.<String>emptyList());
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$layout(Settings value) {
        final m0_2 realm = (m0_2) k.d;
        // In this phase the call is ignored unless defaults are enabled and "config" is not in the
        // excluded field list.
        if (k.b) {
            // default value of the field.
            if (!k.e) return;

            // The exclusion list is checked with the schema name "config", not the accessor name
            // layout.
            if (k.f.contains("config")) return;

            Settings realmObjectSource = value;
            // A value not yet backed by a realm row is copied in first, so only managed objects
            // are linked.
            if ((value != null) && !(value instanceof io.realm.internal.c_2)) {
                realmObjectSource = (Settings) (realm.S(value));
            }

            final Row row = k.c;
            if (realmObjectSource == null) {
                row.nullifyLink(j.e);
            } else {
                k.a(realmObjectSource);
                // The linked object's own row key is written into this row's config column. k.a
                // runs on the object first, as it does in every path that links an object.
                row.getTable().realmGet$layout(j.e,
                    row.getObjectKey(), ((io.realm.internal.c_2) realmObjectSource).Db().c.getObjectKey(), true);
            }
            return;
        }

        // Outside the default phase, null clears the link. Any other value must be a managed
        // object, because of the cast below.
        realm.c();
        if (value == null) {
            k.c.nullifyLink(j.e);
        } else {
            k.a(value);
            k.c.setLink(j.e, ((io.realm.internal.c_2) value).Db().c.getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public w0_2<Pairing> realmGet$sections() {
        k.d.c();
        // use the cached value if available
        if (l != null) {
            // Every later read returns this same instance, so all callers share one wrapper for
            // the row's tabs.
            return l;
        } else {
            OsList osList = k.c.getModelList(j.f);
            l = new w0_2<Pairing>(Pairing.class, osList, k.d);
            return l;
        }
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$sections(w0_2<Pairing> value) {
        // In the default phase an unmanaged list is rebuilt from managed copies. Null items and
        // items already in a realm are kept as they are.
        if (k.b) {
            // default value of the field.
            if (!k.e) return;

            // As for config, the exclusion list is checked with the schema name "tabs", not the
            // accessor name sections.
            if (k.f.contains("tabs")) return;

            if ((value != null) && !value.m()) {
                final m0_2 realm = (m0_2) k.d;
                final w0_2<Pairing> original = value;
                // A fresh list is built, so the caller's original list is never modified; only the
                // local value is replaced.
                value = new w0_2<Pairing>();
                for (Pairing item : original) {
                    if ((item == null) || (item instanceof io.realm.internal.c_2)) {
                        value.add(item);
                    } else {
                        value.add(realm.S(item));
                    }
                }
            }
        }

        // Unlike realmSet$layout, the building-phase branch above has no return. It only converts
        // value, and the write below runs in both phases.
        k.d.c();
        OsList osList = k.c.getModelList(j.f);
        // Equal sizes overwrite each slot in place. Otherwise the list is cleared and rebuilt. For
        // example, 3 items into a 3-entry list overwrite, but into a 5-entry list it clears and
        // appends 3. The loops advance i by the helper's return value.
        if (value != null && value.size() == osList.W()) {
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                // Each item is cast to c_2 for its row, so by this point the list must hold only
                // realm-backed objects.
                Pairing linkedObject = value.get(i);
                k.a(linkedObject);
                i = n1_2.a(((io.realm.internal.c_2) linkedObject).Db().c, osList, i, i, 1);
            }
        } else {
            osList.I();
            // Null leaves the list empty after the clear.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                Pairing linkedObject = value.get(i);
                k.a(linkedObject);
                i = m1_2.a(((io.realm.internal.c_2) linkedObject).Db().c, osList, i, 1);
            }
        }
    }

    /**
     * Copies an object and everything it links to into realm. The cache maps each source object to
     * its copy, so shared or cyclic references resolve to one copy.
     */
    @SuppressWarnings("cast")
    public static Theme ze(m0_2 realm, a_2 columnInfo, Theme object, boolean update, Map<y0_2, io.realm.internal.c_2> cache, Set<x_2> flags) {
        // Only a c_2 proxy for which b1_2.xe returns false is checked against this realm. Anything
        // else goes straight on to be copied.
        if (object instanceof io.realm.internal.c_2 && !b1_2.xe(object)) {
            final io.realm.internal.c_2 proxy = (io.realm.internal.c_2) object;
            // A proxy whose state has no realm skips both checks and is copied like an unmanaged
            // object.
            if (proxy.Db().d != null) {
                final io.realm.a_2 otherRealm = proxy.Db().d;
                // A proxy from a realm on another thread cannot be copied. One from the same realm
                // path is returned unchanged.
                if (otherRealm.i != realm.i) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.j.c.equals(realm.j.c)) {
                    return object;
                }
            }
        }
        final io.realm.a_2.b_2 threadRealmContext = (io.realm.a_2.b_2) io.realm.a_2.p.get();
        // A source already copied in this run returns its earlier copy, so each source object gets
        // exactly one row however often the graph reaches it.
        io.realm.internal.c_2 cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Theme) cachedRealmObject;
        }

        io.realm.internal.c_2 realmObjectCopy = cache.get(object);
        if (realmObjectCopy != null) {
            return (Theme) realmObjectCopy;
        }

        // The builder, given the caller's flags, supplies the new row that becomes the proxy's
        // row.
        final Table table = realm.q.g(Theme.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        UncheckedRow row = builder.W();

        // The new proxy takes its realm, row and column info from the thread context while it is constructed
        final io.realm.a_2.b_2 realmContext = (io.realm.a_2.b_2) io.realm.a_2.p.get();
        realm.q.a();
        ColumnInfo objectColumnInfo = realm.q.g.a(Theme.class);
        // These five context fields are the ones v7 copies into proxy state: realm, row, column
        // info, the defaults flag and the excluded names. Here nothing is excluded and the
        // defaults flag is false.
        List<String> excludeFields = Collections.<String>emptyList();
        realmContext.a = realm;
        realmContext.b = row;
        realmContext.c = objectColumnInfo;
        realmContext.d = false;
        realmContext.e = excludeFields;
        app_model_ThemeRealmProxy realmObjectContext = new app_model_ThemeRealmProxy();
        realmContext.a();

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        cache.put(object, realmObjectContext);

        // object is already cached with its proxy. A config or tab that links back to it therefore
        // gets this proxy from the cache instead of starting a second copy or recursing without
        // end.
        Settings configObj = object.realmGet$layout();
        if (configObj == null) {
            // A null source link writes null, which clears the config link of the new row.
            realmObjectContext.realmSet$layout(null);
        } else {
            Settings cachedconfig = (Settings) cache.get(configObj);
            if (cachedconfig != null) {
                realmObjectContext.realmSet$layout(cachedconfig);
            } else {
                realm.q.a();
                // z2_2.ze receives the same realm, update flag, cache and flags, so links inside
                // the Settings share this run's cache too.
                realmObjectContext.realmSet$layout(z2_2.ze(realm, (z2_2.a_2) realm.q.g.a(Settings.class), configObj, update, cache, flags));
            }
        }

        w0_2<Pairing> tabsList = object.realmGet$sections();
        // A null source list leaves the new row's tabs list untouched.
        if (tabsList != null) {
            w0_2<Pairing> tabsRealmList = realmObjectContext.realmGet$sections();
            // The new list is cleared first, so it ends up holding exactly the source's items in
            // order.
            tabsRealmList.clear();
            // Items keep their source order. A tab listed twice resolves to one copy through the
            // cache, and that copy is added twice.
            for (int i = 0; i < tabsList.size(); i++) {
                Pairing tabsItem = tabsList.get(i);
                Pairing cachetabs = (Pairing) cache.get(tabsItem);
                if (cachetabs != null) {
                    tabsRealmList.add(cachetabs);
                } else {
                    realm.q.a();
                    tabsRealmList.add(f3_2.ze(realm, (f3_2.a_2) realm.q.g.a(Pairing.class), tabsItem, update, cache, flags));
                }
            }
        }

        return realmObjectContext;
    }

    @SuppressWarnings("cast")
    public static Theme Ae(Theme realmObject, int currentDepth, int maxDepth, Map<y0_2, io.realm.internal.c_2.a_2<y0_2>> cache) {
        // A null source, or one past maxDepth, gives null. For example, with maxDepth 2, a call at
        // depth 3 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its unmanaged copy and the depth at which that
        // copy was filled.
        io.realm.internal.c_2.a_2<y0_2> cachedObject = cache.get(realmObject);
        Theme unmanagedObject;
        // On a first visit the copy is cached before its links are filled. A cycle that leads back
        // to this object then gets the copy instead of recursing.
        if (cachedObject == null) {
            unmanagedObject = new Theme();
            cache.put(realmObject, new io.realm.internal.c_2.a_2<y0_2>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Theme) cachedObject.b;
            }
            unmanagedObject = (Theme) cachedObject.b;
            // For example, an object first copied at depth 3 and met again at depth 1 keeps the
            // same copy. It is refilled from depth 1, so it gets two more levels of links than
            // before.
            cachedObject.a = currentDepth;
        }
        final m0_2 realm = (m0_2) ((io.realm.internal.c_2) realmObject).Db().d;

        // At maxDepth, the depth + 1 call returns null, so config is null there as well.
        unmanagedObject.realmSet$layout(z2_2.Ae(realmObject.realmGet$layout(), currentDepth + 1, maxDepth, cache));
        // At the last allowed depth, tabs is set to null rather than to an empty list.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$sections(null);
        } else {
            w0_2<Pairing> managedtabsList = realmObject.realmGet$sections();
            w0_2<Pairing> unmanagedtabsList = new w0_2<Pairing>();
            unmanagedObject.realmSet$sections(unmanagedtabsList);
            int nextDepth = currentDepth+1;
            int size = managedtabsList.size();
            // Whatever f3_2.Ae returns, including null, is added. The unmanaged list therefore
            // always has as many entries as the managed one.
            for (int i = 0; i < size; i++) {
                Pairing item = f3_2.Ae(managedtabsList.get(i), nextDepth, maxDepth, cache);
                unmanagedtabsList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Only an object that passes b1_2.ye gets the detailed form.
        if (!b1_2.ye(this)) {
            return "Invalid object";
        }
        // Shows whether config is set and how many tabs there are, not their contents.
        StringBuilder stringBuilder = new StringBuilder("DetailTab = proxy[");
        stringBuilder.append("{config:");
        stringBuilder.append(realmGet$layout() != null ? "DetailTabConfig" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tabs:");
        // Reading the count goes through realmGet$sections, so printing also creates and caches
        // the tabs wrapper in l.
        stringBuilder.append("RealmList<DetailTabTab>[").append(realmGet$sections().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other code this proxy's state. ze and the setters read any proxy's realm as Db().d and
     * its row as Db().c.
     */
    @Override
    public l0_2<?> Db() {
        return k;
    }

    @Override
    public int hashCode() {
        // The hash uses realm path, table name and object key, the same fields equals compares, so
        // equal proxies hash equally.
        String realmName = k.d.j.c;
        String tableName = k.c.getTable().r();
        long rowIndex = k.c.getObjectKey();

        // Seed 17 with multiplier 31 combines the three parts in order, and a null path or table
        // name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. For example, key 0x1_00000002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // An exact class match is required, so subclasses never compare equal.
        if (app_model_ThemeRealmProxy.class != o.getClass()) return false;

        app_model_ThemeRealmProxy aTheme = (app_model_ThemeRealmProxy)o;

        final io.realm.a_2 realm = k.d;
        final io.realm.a_2 otherRealm = aTheme.k.d;
        String path = realm.j.c;
        String otherPath = otherRealm.j.c;
        // Paths are compared null-safely: two null paths match, while one null and one set path do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.z() != otherRealm.z()) return false;
        // Proxies read at different realm versions are unequal even when they point to the same
        // row.
        if (!realm.l.getVersionID().equals(otherRealm.l.getVersionID())) return false;

        String tableName = k.c.getTable().r();
        String otherTableName = aTheme.k.c.getTable().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object keys are compared last. Matching path, version, table and key mean the same
        // row seen at the same moment.
        if (k.c.getObjectKey() != aTheme.k.c.getObjectKey()) return false;

        return true;
    }
}
