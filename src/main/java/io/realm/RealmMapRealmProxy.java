/*
 * Backs a Preference2 object with a stored row of the schema type named "RealmMap", which has two
 * String columns, key and value. It follows the same layout as MarketPermissionRealmProxy. The
 * static block declares the expected schema, RealmMapColumnInfo finds the column indexes by name,
 * and realm$injectObjectContext binds the proxy to the thread-local context. The accessors then
 * read or write the row through proxyState. copyOrUpdate writes new rows and builds proxies for
 * them, and createDetachedCopy turns a proxy back into a plain Preference2.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.model.Preference2;
import storage.ColumnInfo;
import storage.ObjectRow;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealmMapRealmProxy extends Preference2
    implements RealmObjectProxy {

  /**
   * Keeps the index of the key and value columns, found by name in the stored schema.
   */
  public static final class RealmMapColumnInfo extends ColumnInfo {
    public long keyIndex;
    public long valueIndex;

    public RealmMapColumnInfo(OsSchemaInfo schemaInfo) {
      // The 2 matches the two columns registered below.
      super(2, true);
      // The name "RealmMap" must match the name used in the static block so that both columns are
      // found.
      final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RealmMap");
      this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
      this.valueIndex = addColumnDetails("value", "value", objectSchemaInfo);
    }

    @Override
    public final void copy(ColumnInfo other, ColumnInfo dest) {
      final RealmMapColumnInfo src = (RealmMapColumnInfo) other;
      final RealmMapColumnInfo dst = (RealmMapColumnInfo) dest;
      dst.keyIndex = src.keyIndex;
      dst.valueIndex = src.valueIndex;
    }
  }

  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    // Two String properties in the order key, value, with no computed properties.
    long[] persistedProperties = new long[2];
    long[] computedProperties = new long[0];
    RealmFieldType stringType = RealmFieldType.STRING;
    persistedProperties[0] = Property.nativeCreatePersistedProperty("key", "", Property.a(stringType, false), false, false);
    persistedProperties[1] = Property.nativeCreatePersistedProperty("value", "", Property.a(stringType, false), false, false);
    OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "RealmMap", false, null);
    OsObjectSchemaInfo.a(info.a, persistedProperties, computedProperties);
    expectedObjectSchemaInfo = info;
  }

  /**
   * Null until realm$injectObjectContext runs. The accessors dereference both fields without a
   * check.
   */
  public RealmMapColumnInfo columnInfo;
  public ProxyState<Preference2> proxyState;

  public RealmMapRealmProxy() {
    proxyState.b();
  }

  @Override
  public void realm$injectObjectContext() {
    // A proxy already injected keeps its first context, even if the thread context has since
    // changed.
    if (this.proxyState != null) {
      return;
    }

    // Takes the realm, row, column info and the two flags that copyOrUpdate places in slots a to e
    // just before it constructs the proxy.
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
    this.columnInfo = (RealmMapColumnInfo) context.c;
    this.proxyState = new ProxyState<Preference2>(this);
    proxyState.d = context.a;
    proxyState.c = context.b;
    proxyState.e = context.d;
    proxyState.f = context.e;
  }

  @Override
  @SuppressWarnings("cast")
  public String getKey() {
    // The realm's c() is called first, as in every accessor.
    proxyState.d.c();
    // Returns whatever getString yields, with no separate null check.
    return (java.lang.String) proxyState.c.getString(columnInfo.keyIndex);
  }

  @Override
  public void setKey(String value) {
    // While proxyState.b is set, the value is written through the table using the object key and a
    // trailing true, and only if proxyState.e allows it. Otherwise it is written directly on the
    // row.
    if (proxyState.b) {
      // Still under construction: only write when default values are accepted
      if (!proxyState.e) {
        return;
      }

      final ObjectRow row = proxyState.c;
      if (value == null) {
        row.getTable().I(columnInfo.keyIndex, row.getObjectKey(), true);
      } else {
        row.getTable().J(columnInfo.keyIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.d.c();
      if (value == null) {
        proxyState.c.setNull(columnInfo.keyIndex);
      } else {
        proxyState.c.setString(columnInfo.keyIndex, value);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String getValue() {
    proxyState.d.c();
    return (java.lang.String) proxyState.c.getString(columnInfo.valueIndex);
  }

  @Override
  public void setValue(String value) {
    // Same two-branch write as setKey, applied to the value column.
    if (proxyState.b) {
      // Still under construction: only write when default values are accepted
      if (!proxyState.e) {
        return;
      }

      final ObjectRow row = proxyState.c;
      if (value == null) {
        row.getTable().I(columnInfo.valueIndex, row.getObjectKey(), true);
      } else {
        row.getTable().J(columnInfo.valueIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.d.c();
      if (value == null) {
        proxyState.c.setNull(columnInfo.valueIndex);
      } else {
        proxyState.c.setString(columnInfo.valueIndex, value);
      }
    }
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Copies key and value into a new unmanaged Preference2, bounded by maxDepth and deduplicated
   * through cache. A null object, or a currentDepth above maxDepth, returns null.
   */
  public static Preference2 createDetachedCopy(Preference2 realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // Check if object is already cached
    RealmObjectProxy.CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
    Preference2 unmanagedObject;
    if (cachedObject == null) {
      // Object not be cached, create a new unmanaged object and cache it.
      unmanagedObject = new Preference2();
      cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Object is already in the cache, check if we need to update the object
      if (currentDepth >= cachedObject.minDepth) {
        // Object is cached and the cache entry has not depth limit reached
        return (Preference2) cachedObject.object;
      } else {
        // Object is already in the cache but the current cache entry has reached it's depth limit.
        // Update cache and continue populate the object
        unmanagedObject = (Preference2) cachedObject.object;
        // Re-populates a cached copy only when it is reached at a shallower depth than before. An
        // entry first made at depth 2 and met again at depth 0 gets minDepth 0 and its strings are
        // copied again.
        cachedObject.minDepth = currentDepth;
      }
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().d;
    // Both strings are read through the managed getters and stored through the plain object's
    // setters.
    unmanagedObject.setKey(realmObject.getKey());
    unmanagedObject.setValue(realmObject.getValue());
    return unmanagedObject;
  }

  /**
   * Returns object itself when it is already managed by a realm with the same j.c value. Otherwise
   * it returns a proxy for a new row, or one cached from an earlier call that used the same map.
   */
  public static Preference2 copyOrUpdate(Realm realm, RealmMapColumnInfo columnInfo, Preference2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.xe(object)) {
      final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().d != null) {
        final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().d;
        // Different i values on the two realms stop the copy with an IllegalArgumentException.
        if (otherRealm.i != realm.i) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.j.c.equals(realm.j.c)) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext threadRealmContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    // Reuses a proxy already made for this source object, so the same map never writes it twice.
    if (cachedRealmObject != null) {
      return (Preference2) cachedRealmObject;
    }

    RealmObjectProxy cachedCopy = cache.get(object);
    Preference2 realmObject;
    if (cachedCopy != null) {
      realmObject = (Preference2) cachedCopy;
    } else {
      Table table = realm.q.g(Preference2.class);
      OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, flags);
      // Both strings go through M on the builder, and W then creates the row.
      osObjectBuilder.M(columnInfo.keyIndex, object.getKey());
      osObjectBuilder.M(columnInfo.valueIndex, object.getValue());

      // Create the underlying object and cache it
      UncheckedRow row = osObjectBuilder.W();
      // With context slot d set to false, an injected proxy gets proxyState.e false, which makes
      // its setters skip writes while proxyState.b is set.
      BaseRealm.RealmObjectContext threadRealmContext2 = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
      RealmSchema schema = realm.q;
      schema.a();
      // Column info comes from the schema after schema.a(), not from the columnInfo argument.
      ColumnInfo columnInfo2 = schema.g.a(Preference2.class);
      List<String> excludeFields = Collections.emptyList();
      threadRealmContext2.a = realm;
      threadRealmContext2.b = row;
      threadRealmContext2.c = columnInfo2;
      threadRealmContext2.d = false;
      threadRealmContext2.e = excludeFields;
      realmObject = new RealmMapRealmProxy();
      // Called only after the new proxy exists.
      threadRealmContext2.a();
      // Stores the new proxy so that later calls with this map return it early.
      cache.put(object, (RealmObjectProxy) realmObject);
    }
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // Returns "Invalid object" when RealmObject.ye is false for this proxy, without reading the
    // row.
    if (!RealmObject.ye(this)) {
      return "Invalid object";
    }
    // Produces, for example, RealmMap = proxy[{key:k1},{value:null}]. A non-null string is fetched
    // twice.
    StringBuilder stringBuilder = new StringBuilder("RealmMap = proxy[");
    stringBuilder.append("{key:");
    stringBuilder.append(getKey() != null ? getKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{value:");
    stringBuilder.append(getValue() != null ? getValue() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Combines the path, the table name and the object key, the same three values that equals
    // requires to match.
    String realmName = proxyState.d.j.c;
    String tableName = proxyState.c.getTable().r();
    long rowIndex = proxyState.c.getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // XORs the key's high 32 bits into its low bits before the int cast. Key 7 hashes as 7, and
    // key 4294967303 also gives 7 after folding, because its high word 1 is XORed in: 7 ^ 1 = 6?
    // No: 4294967303 is 2^32 + 7, so the fold gives (2^32 + 7) ^ 1, whose low word is 6.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) { return true; }
    if (o == null) { return false; }
    // Objects of any other class, including a plain Preference2, are never equal.
    if (getClass() != o.getClass()) { return false; }
    RealmMapRealmProxy aRealmMap = (RealmMapRealmProxy)o;

    BaseRealm otherRealm = aRealmMap.proxyState.d;

    String path = proxyState.d.j.c;
    String otherPath = otherRealm.j.c;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // The realms must also match on z() and on l's version ID, so the same row compared across
    // different versions is unequal.
    if (proxyState.d.z() != otherRealm.z()) return false;
    if (!proxyState.d.l.getVersionID().equals(otherRealm.l.getVersionID())) return false;

    String tableName = proxyState.c.getTable().r();
    String otherTableName = aRealmMap.proxyState.c.getTable().r();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Finally, the object keys are compared.
    if (proxyState.c.getObjectKey() != aRealmMap.proxyState.c.getObjectKey()) return false;

    return true;
  }
}
