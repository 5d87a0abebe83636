/*
 * Maps PaymentSettings onto rows of the "InstalmentConfig" table. The static block declares its
 * columns: status (boolean), title, icon and url (strings), and config (a list of links).
 * InstalmentConfigColumnInfo resolves those names to column keys, and every accessor reads or
 * writes the row in proxyState through those keys. copyOrUpdate writes the scalars with an
 * OsObjectBuilder and fills the thread-local object context. It then constructs the proxy so
 * realm$injectObjectContext picks that context up, clears the context and copies the list entries.
 * createDetachedCopy goes the other way, building plain PaymentSettings objects down to a depth
 * limit.
 */
package io.realm;

import app.model.PaymentSettings;
import app.model.Preference2;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed proxy for PaymentSettings whose state lives in a row of the "InstalmentConfig" table.
 * Every getter and setter goes through proxyState.row, so the object is only usable while its
 * Realm is open.
 */
public class app_model_PaymentSettingsRealmProxy extends PaymentSettings
        implements RealmObjectProxy{
    /**
     * Built once in the static block; describes the expected "InstalmentConfig" class with its
     * five persisted properties.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Null until realm$injectObjectContext copies the column keys from the thread context; every
     * accessor reads its keys from here.
     */
    public InstalmentConfigColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs, so every accessor, equals and hashCode depend on
     * that call having happened first.
     */
    public ProxyState<PaymentSettings> proxyState;

    /**
     * Built by the first getEntries call and returned unchanged by every later call, so all
     * callers share one wrapper.
     */
    public RealmList<Preference2> configRealmList;

    /**
     * Resolves the five column names of "InstalmentConfig" to the keys passed to the row. The
     * names here must match the property names declared in the static block.
     */
    @SuppressWarnings("all")
    public static final class InstalmentConfigColumnInfo extends ColumnInfo {
        public long statusColKey;
        public long titleColKey;
        public long iconColKey;
        public long urlColKey;
        public long configColKey;

        public InstalmentConfigColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 must equal the number of addColumnDetails calls below.
            super(5, true);
            // Every addColumnDetails call below resolves its name against this one class schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InstalmentConfig");
            this.statusColKey = this.addColumnDetails("status", "status", objectSchemaInfo);
            this.titleColKey = this.addColumnDetails("title", "title", objectSchemaInfo);
            this.iconColKey = this.addColumnDetails("icon", "icon", objectSchemaInfo);
            this.urlColKey = this.addColumnDetails("url", "url", objectSchemaInfo);
            this.configColKey = this.addColumnDetails("config", "config", objectSchemaInfo);
        }

        // Value copy
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be InstalmentConfigColumnInfo, or these casts throw
            // ClassCastException. A new column needs its key copied here as well, or dst keeps its
            // old key.
            final InstalmentConfigColumnInfo src = (InstalmentConfigColumnInfo) rawSrc;
            final InstalmentConfigColumnInfo dst = (InstalmentConfigColumnInfo) rawDst;
            dst.statusColKey = src.statusColKey;
            dst.titleColKey = src.titleColKey;
            dst.iconColKey = src.iconColKey;
            dst.urlColKey = src.urlColKey;
            dst.configColKey = src.configColKey;
        }
    }

    /**
     * proxyState must already be set by realm$injectObjectContext, or this line throws
     * NullPointerException. After it, setters stop using the default-value path.
     */
    public app_model_PaymentSettingsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local context into this proxy. The early return means a second call keeps
     * the row and Realm from the first call.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // Reads whatever the current thread's context holds at this moment. In copyOrUpdate that
        // is the window between filling the context and context.clear().
        final BaseRealm.RealmObjectContext threadRealmContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // The cast requires the context's columnInfo to be InstalmentConfigColumnInfo.
        this.columnInfo = (InstalmentConfigColumnInfo) threadRealmContext.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = threadRealmContext.realm;
        proxyState.row = threadRealmContext.row;
        proxyState.acceptDefaultValue = threadRealmContext.acceptDefaultValue;
        proxyState.excludedFields = threadRealmContext.excludedFields;}

    /**
     * copyOrUpdate, setEntries and equals read other proxies' Realm and row through this accessor.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a live view of the config column rather than a copy. The first call wraps the row's
     * model list, and later calls return that same wrapper.
     */
    @Override
    public RealmList<Preference2> getEntries() {
        // The validity check runs even when the cached wrapper is returned.
        proxyState.realm.checkIfValid();
        RealmList<Preference2> r_List = configRealmList;
        if (r_List != null)
            return r_List;
        // The element class tells the RealmList which model type its OsList entries link to.
        Class actualClass = Preference2.class;
        OsList list = proxyState.row.getModelList(columnInfo.configColKey);
        configRealmList = new RealmList<>(actualClass, list, proxyState.realm);
        return configRealmList;
    }

    /**
     * Writes the status column; a null value is stored as null rather than as false.
     */
    @Override
    public void setEnabled(Boolean value) {
        // Setters called during construction write only when acceptDefaultValue is set.
        // copyOrUpdate clears that flag so field initializers cannot overwrite values already
        // written by the builder.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            // The trailing true marks this as a default-value write on the table.
            if (value == null){
                row.getTable().setNull(
                        columnInfo.statusColKey, row.getObjectKey(),true
                );
                return;
            }
            row.getTable().setBoolean(
                    columnInfo.statusColKey, row.getObjectKey(), value,true
            );
        }
        else {
            // After construction, every write checks the Realm first and then goes straight to the
            // row.
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.statusColKey);
            } else {
                proxyState.row.setBoolean(columnInfo.statusColKey, value);
            }
        }
    }

    /**
     * Reads url from the row on each call; the proxy keeps no copy of the value.
     */
    @Override
    public String getUrl() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.urlColKey);
    }

    @Override
    public Boolean getEnabled() {
        proxyState.realm.checkIfValid();
        // The column is nullable, so null is returned as-is rather than read as false.
        if (proxyState.row.isNull(columnInfo.statusColKey)){
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.statusColKey);
    }

    /**
     * Replaces the contents of the config list. During construction, an unmanaged list is first
     * converted entry by entry. Outside construction, every entry must already be a managed proxy,
     * because each one is cast to RealmObjectProxy to get its row key.
     */
    @Override
    public void setEntries(RealmList<Preference2> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            // copyOrUpdate passes an empty exclusion list, so this skip applies only to contexts
            // that name "config".
            if (proxyState.excludedFields.contains("config")) {
                return;
            }
            // Only an unmanaged list is converted; a managed list reaches the write below
            // unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final RealmList<Preference2> replicatedList = new RealmList<>();
                for (Preference2 entry: value){
                    // Null entries and entries that are already proxies are kept unchanged. Only
                    // plain objects are passed to realm.S.
                    if (entry == null || entry instanceof RealmObjectProxy) {
                        replicatedList.add(entry);
                    } else {
                        replicatedList.add(realm.S(entry));
                    }
                }
                // The write below links the converted entries, not the caller's original objects.
                value = replicatedList;
            }
        }
        // Both the construction path and the normal path reach this point. During construction it
        // is reached only when acceptDefaultValue was set and "config" was not excluded.
        proxyState.realm.checkIfValid();
        final OsList items = proxyState.row.getModelList(columnInfo.configColKey);
        // With equal sizes the rows are overwritten in place by index. Otherwise the list is
        // cleared and rebuilt. For example, 3 stored rows and 3 new entries give 3 setRow calls,
        // while 3 stored and 2 new give removeAll followed by 2 addRow calls.
        if (value != null && value.size() == items.size()) {
            final int size = value.size();
            for (int i = 0; i < size; i++) {
                final RealmModel linkedEntry = value.get(i);
                // Each entry is checked before its row key is read and linked.
                proxyState.checkValidObject(linkedEntry);
                final Row row = ((RealmObjectProxy) linkedEntry).realmGet$proxyState().row;
                items.setRow(i, row.getObjectKey());
            }
        } else {
            // Clearing comes before the null check, so a null value leaves the list empty rather
            // than untouched. For example, 3 stored rows and null give removeAll and then return
            // with 0 rows.
            items.removeAll();
            if (value == null) return;
            final int size = value.size();
            for (int i = 0; i < size; i++) {
                final RealmModel linkedEntry = value.get(i);
                proxyState.checkValidObject(linkedEntry);
                final Row row = ((RealmObjectProxy) linkedEntry).realmGet$proxyState().row;
                items.addRow(row.getObjectKey());
            }
        }
    }

    /**
     * Reads icon from the row on each call, after the validity check.
     */
    @Override
    public String getIcon() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.iconColKey);
    }

    @Override
    public String getTitle() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.titleColKey);
    }

    /**
     * Follows the same two paths as setEnabled, writing the title string column; null clears it.
     */
    @Override
    public void setTitle(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null){
                row.getTable().setNull(
                        columnInfo.titleColKey, row.getObjectKey(),true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.titleColKey, row.getObjectKey(), value,true
            );
        }
        else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.titleColKey);
            } else {
                proxyState.row.setString(columnInfo.titleColKey, value);
            }
        }
    }

    /**
     * Follows the same two paths as setTitle, writing the url column.
     */
    @Override
    public void setUrl(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null){
                row.getTable().setNull(
                        columnInfo.urlColKey, row.getObjectKey(),true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.urlColKey, row.getObjectKey(), value,true
            );
        }
        else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.urlColKey);
            } else {
                proxyState.row.setString(columnInfo.urlColKey, value);
            }
        }
    }

    /**
     * Follows the same two paths as setTitle, writing the icon column.
     */
    @Override
    public void setIcon(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null){
                row.getTable().setNull(
                        columnInfo.iconColKey, row.getObjectKey(),true
                );
                return;
            }
            row.getTable().setString(
                    columnInfo.iconColKey, row.getObjectKey(), value,true
            );
        }
        else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.iconColKey);
            } else {
                proxyState.row.setString(columnInfo.iconColKey, value);
            }
        }
    }

    // Builds the schema of the "InstalmentConfig" class from its persisted properties
    static {
        // Five persisted properties in the same order as the column details, and no computed
        // properties.
        long[] persistedProperties = new long[5];
        long[] computedProperties = new long[0];
        // status is the only boolean column; getEnabled and setEnabled read and write it.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("status", "", Property.convertFromRealmFieldType(RealmFieldType.BOOLEAN, false), false,
                false);
        // A single STRING type is shared by the title, icon and url properties.
        RealmFieldType type = RealmFieldType.STRING;
        persistedProperties[1] = Property.nativeCreatePersistedProperty("title", "", Property.convertFromRealmFieldType(type, false), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("icon", "", Property.convertFromRealmFieldType(type, false), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("url", "", Property.convertFromRealmFieldType(type, false), false, false);
        // config is a LIST link whose target class name is "RealmMap"; copyOrUpdate copies its
        // Preference2 entries with the column info of that class.
        persistedProperties[4] = Property.nativeCreatePersistedLinkProperty("config", "", Property.convertFromRealmFieldType(RealmFieldType.LIST, false),
                "RealmMap");
        // The schema is named "InstalmentConfig", the same name InstalmentConfigColumnInfo looks
        // up.
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "InstalmentConfig", false, null);
        OsObjectSchemaInfo.a(info.a, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = info;
    }

    /**
     * Copies a PaymentSettings into realm and returns the managed result. A live proxy already in
     * a Realm with the same path is returned as is, and a proxy from another thread is rejected.
     * An object already in cache returns its earlier copy. Otherwise a new row is created, and
     * update and flags are passed on to every entry copy.
     */
    @SuppressWarnings("cast")
    public static PaymentSettings copyOrUpdate(Realm realm, InstalmentConfigColumnInfo columnInfo, PaymentSettings object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A frozen proxy skips these checks and is copied like an unmanaged object.
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().realm != null) {
                final BaseRealm source = objectProxy.realmGet$proxyState().realm;
                final BaseRealm target = realm;
                // The thread check runs before the path check, so a proxy on another thread throws
                // even when it points to the same file.
                if (source.threadId != target.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }else if (source.configuration.canonicalPath.equals(target.configuration.canonicalPath)) {
                    return object;
                }}}
        PaymentSettings copy;
        final BaseRealm.RealmObjectContext threadRealmContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // cache maps each source object to the copy made earlier in this copy run, so a shared
        // object gets only one copy.
        RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (PaymentSettings) cachedObject;
        }
        cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (PaymentSettings) cachedObject;
        }
        else {
            // Only the four scalar columns go through the builder. The list is filled after the
            // row exists, because its entries need rows of their own.
            final Table table = realm.schema.getTable(PaymentSettings.class);
            final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // Each getter on object reads the source's own row when the source is a proxy, or its
            // plain field otherwise.
            builder.addBoolean(columnInfo.statusColKey, object.getEnabled());
            builder.addString(columnInfo.titleColKey, object.getTitle());
            builder.addString(columnInfo.iconColKey, object.getIcon());
            builder.addString(columnInfo.urlColKey, object.getUrl());
            // The row exists from this point on, with the four scalar values already written.
            final UncheckedRow row = builder.createNewObject();
            final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            RealmSchema schemaHolder = realm.schema;
            schemaHolder.checkColumnInfo();
            // The column info is looked up by model class and handed to the proxy through the
            // context.
            ColumnInfo objectColumnInfo = schemaHolder.columnIndices.getColumnInfo(PaymentSettings.class);
            List<String> excludedFields = Collections.emptyList();
            // The context must be filled before the proxy is constructed and cleared after.
            // acceptDefaultValue false stops constructor defaults from touching the new row.
            context.realm = realm;
            context.row = row;
            context.columnInfo = objectColumnInfo;
            context.acceptDefaultValue = false;
            context.excludedFields = excludedFields;
            // The new proxy binds to row through the context filled above.
            final app_model_PaymentSettingsRealmProxy outparam = new app_model_PaymentSettingsRealmProxy();
            copy = outparam;
            context.clear();
            // The copy is cached before its entries are copied, so a cycle back to this object
            // resolves to the same copy instead of recursing forever.
            cache.put(object, outparam);
            // A null source list leaves the new list empty. Entries already in the cache are
            // linked to their existing copies.
            final RealmList<Preference2> items = object.getEntries();
            if (items != null) {
                final RealmList<Preference2> members = outparam.getEntries();
                // Clearing first makes the new list hold exactly the source entries in source
                // order. For example, source [a, b] with a already cached gives [copy of a, new
                // copy of b].
                members.clear();
                for (int i = 0; i < items.size(); i++) {
                    final Preference2 item = items.get(i);
                    final Preference2 cached = (Preference2) cache.get(item);
                    if (cached != null) {
                        members.add(cached);
                    } else {
                        RealmSchema schemaHolder2 = realm.schema;
                        schemaHolder2.checkColumnInfo();
                        // Uncached entries are copied recursively with the same realm, cache and
                        // flags, so one cache covers the whole object graph.
                        members.add(o5_2.copyOrUpdate(realm, (io.realm.RealmMapColumnInfo) schemaHolder2.columnIndices.getColumnInfo(Preference2.class), item, update, cache, flags));
                    }
                }
            }
        }
        return copy;
    }

    /**
     * Builds an unmanaged copy down to depth "limit". It returns null for a null object or when
     * indent > limit.
     */
    public static PaymentSettings createDetachedCopy(PaymentSettings object, int indent, int limit, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> pool) {
        if (indent > limit || object == null) {
            return null;
        }
        // For example, a source first reached at depth 2 gets a copy with minDepth 2. A second
        // visit at depth 1 refills that copy and lowers minDepth to 1, while a visit at depth 3
        // returns it as is.
        final RealmObjectProxy.CacheData<RealmModel> entry = pool.get(object);
        final PaymentSettings unmanagedObject;
        // pool maps each source to its copy and the shallowest depth it was filled at. A later
        // visit at the same or a greater depth reuses that copy. A shallower visit refills it so
        // deeper links are copied too.
        if (entry == null) {
            unmanagedObject = new PaymentSettings();
            // The copy is registered before its fields are filled, so a cycle back to this object
            // returns the partly filled copy instead of recursing.
            pool.put(object, new RealmObjectProxy.CacheData<>(indent, unmanagedObject));
        } else {
            if (indent >= entry.minDepth){
                return (PaymentSettings) entry.object;
            }
            unmanagedObject = (PaymentSettings) entry.object;
            entry.minDepth = indent;
        }
        // The object must be a managed proxy, or this cast throws ClassCastException.
        final Realm realm = (Realm) ((RealmObjectProxy) object).realmGet$proxyState().realm;
        // Scalars are copied at every depth, including the limit.
        unmanagedObject.setEnabled(object.getEnabled());
        unmanagedObject.setTitle(object.getTitle());
        unmanagedObject.setIcon(object.getIcon());
        unmanagedObject.setUrl(object.getUrl());
        // At the depth limit the list is set to null rather than empty. For example, with limit 0
        // the root gets its scalars and null entries.
        if (indent == limit) {
            unmanagedObject.setEntries(null);
        } else {
            final RealmList<Preference2> items = object.getEntries();
            final RealmList<Preference2> array = new RealmList<>();
            unmanagedObject.setEntries(array);
            // Entries are copied one level deeper. With limit 2 and a root at indent 0, entries
            // are copied at indent 1.
            int level = indent + 1;
            // items comes from the proxy's getEntries, which always returns a list, so its size is
            // read without a null check.
            final int size = items.size();
            for (int i = 0; i < size; i++) {
                // Because indent is below limit here, level never exceeds limit, so no entry is
                // cut off by the depth check alone.
                array.add(o5_2.createDetachedCopy(items.get(i), level, limit, pool));
            }
        }
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // A deleted or closed object prints a fixed string instead of throwing from the getters.
        if (!RealmObject.isValid(this)){
            return "Invalid object";
        }
        // The output looks like "InstalmentConfig =
        // proxy[{status:true},{title:null},...,{config:RealmList<RealmMap>[2]}]". The list shows
        // only its size.
        StringBuilder builder = new StringBuilder("InstalmentConfig").append(" = proxy[").append("{");
        builder.append("status").append(":").append(getEnabled() != null ? getEnabled() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{title").append(":").append(getTitle() != null ? getTitle() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{icon").append(":").append(getIcon() != null ? getIcon() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{url").append(":").append(getUrl() != null ? getUrl() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{config").append(":").append("RealmList<RealmMap>[").append(getEntries().size()).append("]").append("}");
        return builder.append("]").toString();
    }

    @Override
    public int hashCode() {
        // Uses the path, table name and object key that equals also compares, but not frozen state
        // or version, so objects that are equal always share a hash.
        final String realmName = proxyState.realm.configuration.canonicalPath;
        final String tableName = proxyState.row.getTable().getName();
        final long rowIndex = proxyState.row.getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. A key of 0x1_00000001 gives 1 ^ 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same Realm path, frozen state, version, table
     * name and object key.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Only the exact proxy class compares equal. An unmanaged PaymentSettings is never equal
        // to a proxy.
        if (app_model_PaymentSettingsRealmProxy.class != obj.getClass()) {
            return false;
        }
        app_model_PaymentSettingsRealmProxy aInstalmentConfig = (app_model_PaymentSettingsRealmProxy) obj;
        // Both proxies must have proxyState set, or these reads throw NullPointerException.
        final BaseRealm realm = proxyState.realm;
        final BaseRealm otherRealm = aInstalmentConfig.proxyState.realm;
        final String path = realm.configuration.canonicalPath;
        final String otherPath = otherRealm.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        // The same row seen in a frozen and a live Realm, or at two versions, is not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aInstalmentConfig.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        // Object keys are compared last, after every check that tells two Realms or tables apart.
        return proxyState.row.getObjectKey() == aInstalmentConfig.proxyState.row.getObjectKey();
    }

}
