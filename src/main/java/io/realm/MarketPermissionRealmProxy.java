/*
 * Backs a Preference object with a stored row of the schema type named "MarketPermission", which
 * has two nullable Boolean columns and one String column. The static block builds the expected
 * schema, and MarketPermissionColumnInfo finds where each column sits in the stored schema.
 * realm$injectObjectContext takes the realm, row, column info and flags from the thread-local
 * context in BaseRealm.p, and every getter and setter then works through proxyState. copyOrUpdate
 * fills that context before it builds a proxy for a newly written row. createDetachedCopy goes the
 * other way and copies a proxy's values into a plain Preference.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.model.Preference;
import storage.ColumnInfo;
import storage.ObjectRow;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MarketPermissionRealmProxy extends Preference
    implements RealmObjectProxy {

  /**
   * Holds the index of each of the three columns, found by name, so the getters, setters and
   * copyOrUpdate address columns by these indexes rather than by fixed positions.
   */
  public static final class MarketPermissionColumnInfo extends ColumnInfo {
    public long defaultValueIndex;
    public long statusIndex;
    public long titleIndex;

    public MarketPermissionColumnInfo(OsSchemaInfo schemaInfo) {
      // The 3 matches the number of columns registered below.
      super(3, true);
      // Uses the same schema name as the static block, so the lookup finds the columns declared
      // there.
      final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MarketPermission");
      this.defaultValueIndex = addColumnDetails("defaultValue", "defaultValue", objectSchemaInfo);
      this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
      this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
    }

    @Override
    public final void copy(ColumnInfo other, ColumnInfo dest) {
      final MarketPermissionColumnInfo src = (MarketPermissionColumnInfo) other;
      final MarketPermissionColumnInfo dst = (MarketPermissionColumnInfo) dest;
      dst.defaultValueIndex = src.defaultValueIndex;
      dst.statusIndex = src.statusIndex;
      dst.titleIndex = src.titleIndex;
    }
  }

  /**
   * Describes the columns this proxy expects. It is built once, when the class loads.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    // Three persisted properties in the order defaultValue, status, title. No computed properties
    // are declared.
    long[] persistedProperties = new long[3];
    long[] computedProperties = new long[0];
    RealmFieldType booleanType = RealmFieldType.BOOLEAN;
    // Each call returns a native handle as a long, and the array of these handles is passed to
    // OsObjectSchemaInfo.a below.
    persistedProperties[0] = Property.nativeCreatePersistedProperty("defaultValue", "", Property.a(booleanType, false), false, false);
    persistedProperties[1] = Property.nativeCreatePersistedProperty("status", "", Property.a(booleanType, false), false, false);
    persistedProperties[2] = Property.nativeCreatePersistedProperty("title", "", Property.a(RealmFieldType.STRING, false), false, false);
    OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "MarketPermission", false, null);
    OsObjectSchemaInfo.a(info.a, persistedProperties, computedProperties);
    expectedObjectSchemaInfo = info;
  }

  /**
   * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
   * them.
   */
  public MarketPermissionColumnInfo columnInfo;
  public ProxyState<Preference> proxyState;

  public MarketPermissionRealmProxy() {
    proxyState.b();
  }

  @Override
  public void realm$injectObjectContext() {
    // Returning early once the proxy is injected means a second call keeps the first context and
    // does not rebind to whatever the thread context holds at that moment.
    if (this.proxyState != null) {
      return;
    }

    // Reads the per-thread context that copyOrUpdate fills just before it constructs a proxy: a
    // becomes the realm (proxyState.d), b the row (proxyState.c), c the column info, d becomes
    // proxyState.e and e becomes proxyState.f.
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
    this.columnInfo = (MarketPermissionColumnInfo) context.c;
    this.proxyState = new ProxyState<Preference>(this);
    proxyState.d = context.a;
    proxyState.c = context.b;
    proxyState.e = context.d;
    proxyState.f = context.e;
  }

  @SuppressWarnings("cast")
  @Override
  public Boolean getDefaultValue() {
    // Like every accessor here, calls c() on the realm before it touches the row.
    proxyState.d.c();
    // The null check comes first, so an unset column returns null instead of being read as a
    // boolean.
    if (proxyState.c.isNull(columnInfo.defaultValueIndex)) {
      return null;
    }
    return (boolean) proxyState.c.getBoolean(columnInfo.defaultValueIndex);
  }

  @Override
  public void setDefaultValue(Boolean value) {
    // proxyState.b picks the branch for an object still under construction. There the write goes
    // through the row's table with a trailing true; otherwise it goes straight through the row.
    if (proxyState.b) {
      // Still under construction: only write when default values are accepted
      if (!proxyState.e) {
        return;
      }

      final ObjectRow row = proxyState.c;
      if (value == null) {
        row.getTable().I(columnInfo.defaultValueIndex, row.getObjectKey(), true);
      } else {
        row.getTable().D(columnInfo.defaultValueIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.d.c();
      if (value == null) {
        proxyState.c.setNull(columnInfo.defaultValueIndex);
      } else {
        proxyState.c.setBoolean(columnInfo.defaultValueIndex, value);
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public Boolean getStatus() {
    proxyState.d.c();
    // Same null check as getDefaultValue, applied to the status column.
    if (proxyState.c.isNull(columnInfo.statusIndex)) {
      return null;
    }
    return (boolean) proxyState.c.getBoolean(columnInfo.statusIndex);
  }

  @Override
  public void setStatus(Boolean value) {
    // Same two-branch pattern as setDefaultValue, writing the status column instead.
    if (proxyState.b) {
      // Still under construction: only write when default values are accepted
      if (!proxyState.e) {
        return;
      }

      final ObjectRow row = proxyState.c;
      if (value == null) {
        row.getTable().I(columnInfo.statusIndex, row.getObjectKey(), true);
      } else {
        row.getTable().D(columnInfo.statusIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.d.c();
      if (value == null) {
        proxyState.c.setNull(columnInfo.statusIndex);
      } else {
        proxyState.c.setBoolean(columnInfo.statusIndex, value);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getTitle() {
    proxyState.d.c();
    // Unlike the Boolean getters there is no null check: the String from getString is returned as
    // is.
    return (java.lang.String) proxyState.c.getString(columnInfo.titleIndex);
  }

  @Override
  public void setTitle(String value) {
    if (proxyState.b) {
      // Still under construction: only write when default values are accepted
      if (!proxyState.e) {
        return;
      }

      final ObjectRow row = proxyState.c;
      if (value == null) {
        row.getTable().I(columnInfo.titleIndex, row.getObjectKey(), true);
      } else {
        // Strings go through J on the table, where the Boolean setters use D.
        row.getTable().J(columnInfo.titleIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.d.c();
      if (value == null) {
        proxyState.c.setNull(columnInfo.titleIndex);
      } else {
        proxyState.c.setString(columnInfo.titleIndex, value);
      }
    }
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Builds an unmanaged Preference that holds this object's three values, and uses cache so that
   * one source object yields one copy. For example, with maxDepth 2 a call at depth 3 returns
   * null, and so does a null realmObject.
   */
  public static Preference createDetachedCopy(Preference realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // Check if object is already cached
    RealmObjectProxy.CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
    Preference unmanagedObject;
    if (cachedObject == null) {
      // Object not be cached, create a new unmanaged object and cache it.
      unmanagedObject = new Preference();
      cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Object is already in the cache, check if we need to update the object
      if (currentDepth >= cachedObject.minDepth) {
        // Object is cached and the cache entry has not depth limit reached
        return (Preference) cachedObject.object;
      } else {
        // Object is already in the cache but the current cache entry has reached it's depth limit.
        // Update cache and continue populate the object
        unmanagedObject = (Preference) cachedObject.object;
        // Lowering minDepth records the shallowest depth seen so far. An entry made at depth 3 and
        // reached again at depth 1 gets minDepth 1 and has its fields copied again below. A later
        // visit at depth 2 then returns it unchanged, since 2 >= 1.
        cachedObject.minDepth = currentDepth;
      }
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().d;
    // Each value is read through the managed getters and passed to the setters of the unmanaged
    // Preference.
    unmanagedObject.setDefaultValue(realmObject.getDefaultValue());
    unmanagedObject.setStatus(realmObject.getStatus());
    unmanagedObject.setTitle(realmObject.getTitle());
    return unmanagedObject;
  }

  /**
   * Returns a managed Preference for object. It writes a new row unless object already belongs to
   * this realm or was copied earlier under the same cache.
   */
  public static Preference copyOrUpdate(Realm realm, MarketPermissionColumnInfo columnInfo, Preference object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Only a proxy for which RealmObject.xe returns false, and which has a realm, goes through the
    // realm checks below.
    if (object instanceof RealmObjectProxy && !RealmObject.xe(object)) {
      final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().d != null) {
        final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().d;
        // An object whose realm has a different i from the target realm is refused with an
        // IllegalArgumentException.
        if (otherRealm.i != realm.i) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // When both realms have the same j.c value, the value that equals compares as path, the
        // object is returned as is and no new row is written.
        if (otherRealm.j.c.equals(realm.j.c)) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext threadRealmContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
    // A hit means this source object was already copied under this cache, so the earlier proxy is
    // reused instead of writing a second row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Preference) cachedRealmObject;
    }

    RealmObjectProxy cachedCopy = cache.get(object);
    Preference realmObject;
    if (cachedCopy != null) {
      realmObject = (Preference) cachedCopy;
    } else {
      Table table = realm.q.g(Preference.class);
      // The column indexes come from the columnInfo argument. c takes the two Boolean columns, M
      // takes the String title, and W yields the new row.
      OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, flags);
      osObjectBuilder.c(columnInfo.defaultValueIndex, object.getDefaultValue());
      osObjectBuilder.c(columnInfo.statusIndex, object.getStatus());
      osObjectBuilder.M(columnInfo.titleIndex, object.getTitle());

      // Create the underlying object and cache it
      UncheckedRow row = osObjectBuilder.W();
      // Fills the thread-local context slots that realm$injectObjectContext reads. Because d is
      // false, an injected proxyState.e is false, and setters called while proxyState.b is set
      // return without writing.
      BaseRealm.RealmObjectContext threadRealmContext2 = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
      RealmSchema schema = realm.q;
      schema.a();
      // The column info put into the context comes from the schema, after schema.a(), and not from
      // the columnInfo argument.
      ColumnInfo columnInfo2 = schema.g.a(Preference.class);
      List<String> excludeFields = Collections.emptyList();
      threadRealmContext2.a = realm;
      threadRealmContext2.b = row;
      threadRealmContext2.c = columnInfo2;
      threadRealmContext2.d = false;
      threadRealmContext2.e = excludeFields;
      realmObject = new MarketPermissionRealmProxy();
      // Called only after the proxy has been constructed with the context set up for it.
      threadRealmContext2.a();
      // Recording the proxy lets later calls with the same cache return it at the check above.
      cache.put(object, (RealmObjectProxy) realmObject);
    }
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // Returns "Invalid object" without reading any column when RealmObject.ye is false for this
    // proxy.
    if (!RealmObject.ye(this)) {
      return "Invalid object";
    }
    // Gives, for example, MarketPermission = proxy[{defaultValue:true},{status:null},{title:abc}].
    // Each non-null value is read twice, once for the test and once to append.
    StringBuilder stringBuilder = new StringBuilder("MarketPermission = proxy[");
    stringBuilder.append("{defaultValue:");
    stringBuilder.append(getDefaultValue() != null ? getDefaultValue() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{status:");
    stringBuilder.append(getStatus() != null ? getStatus() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{title:");
    stringBuilder.append(getTitle() != null ? getTitle() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Built only from the realm path, the table name and the object key. equals also requires all
    // three to match, so equal proxies share a hash.
    String realmName = proxyState.d.j.c;
    String tableName = proxyState.c.getTable().r();
    long rowIndex = proxyState.c.getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int. Key 5 gives 5. Key 4294967296 gives 1, because its high
    // word 1 is XORed into its low word 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) { return true; }
    if (o == null) { return false; }
    // Requires an exact class match, so a proxy never equals an object of another class, such as a
    // plain Preference.
    if (getClass() != o.getClass()) { return false; }
    MarketPermissionRealmProxy aMarketPermission = (MarketPermissionRealmProxy)o;

    BaseRealm otherRealm = aMarketPermission.proxyState.d;

    String path = proxyState.d.j.c;
    String otherPath = otherRealm.j.c;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Besides the path, the two realms must agree on z() and on the version ID of l. Two proxies
    // of the same row whose realms report different version IDs are therefore unequal.
    if (proxyState.d.z() != otherRealm.z()) return false;
    if (!proxyState.d.l.getVersionID().equals(otherRealm.l.getVersionID())) return false;

    String tableName = proxyState.c.getTable().r();
    String otherTableName = aMarketPermission.proxyState.c.getTable().r();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Last, the object keys must match.
    if (proxyState.c.getObjectKey() != aMarketPermission.proxyState.c.getObjectKey()) return false;

    return true;
  }
}
