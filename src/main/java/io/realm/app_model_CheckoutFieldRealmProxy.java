/*
 * Maps CheckoutField objects onto rows of a twelve-column table named ShopConfig, which has ten
 * scalar columns and two link lists: policyList, held as ChannelItem objects, and shopLocales,
 * held as PlaylistItem objects. createExpectedObjectSchemaInfo declares the columns,
 * CheckoutFieldColumnInfo resolves their keys, and each proxy's getters and setters read and write
 * its bound row through proxyState and columnInfo. copyOrUpdate turns a source object into a
 * managed proxy, either over an existing row found by applicationId or over a newly inserted row,
 * and recurses into both lists; createDetachedCopy goes the other way and produces plain
 * CheckoutField objects down to a chosen depth. Both methods share a map keyed by source object,
 * so each object is handled once per call tree. A proxy takes its realm, row and column keys from
 * the BaseRealm.p thread-local, which copyOrUpdate fills just before each constructor call and
 * realm$injectObjectContext reads.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.model.CheckoutField;
import app.model.ChannelItem;
import app.model.PlaylistItem;

import storage.ColumnInfo;
import storage.Row;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each instance stands for one ShopConfig row and overrides every CheckoutField accessor so that
 * it works on that row instead of on Java fields. Column names and accessor names differ, so the
 * column a method touches is set only by which columnInfo field it uses.
 */
public class app_model_CheckoutFieldRealmProxy extends CheckoutField implements RealmObjectProxy {
    /**
     * This is built once, when the class is loaded.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Holds the column keys the accessors index the row with. It is assigned once, in
     * realm$injectObjectContext, from the context's c value, and no other method in this class
     * writes it.
     */
    public CheckoutFieldColumnInfo columnInfo;
    /**
     * Holds the per-proxy binding: d is the realm, c the row, and e and f the flag and name list
     * from the context. All of them are filled in realm$injectObjectContext, and equals, hashCode
     * and every accessor dereference it, so it must be set before any of those run.
     */
    public ProxyState<CheckoutField> proxyState;
    /**
     * Caches the wrapper over the policyList column that getItems returns. It stays null until the
     * first getItems call.
     */
    public RealmList<ChannelItem> itemsRealmList;
    /**
     * Caches the wrapper over the shopLocales column in the same way, built by getSections.
     */
    public RealmList<PlaylistItem> sectionsRealmList;

    /**
     * This holds the key of each ShopConfig column. Field names differ from column names; for
     * example, kind keys applicationId and badge keys storefrontApiKey. Each field is paired with
     * its column on one line of the constructor.
     */
    public static final class CheckoutFieldColumnInfo extends ColumnInfo {
        public long badge;
        public long enabled;
        public long hint;
        public long items;
        public long kind;
        public long label;
        public long name;
        public long note;
        public long sections;
        public long summary;
        public long tag;
        public long title;

        public CheckoutFieldColumnInfo(OsSchemaInfo osSchemaInfo) {
            // 12 is the column count. It must match the 12 fields here and the 12 columns declared
            // in createExpectedObjectSchemaInfo.
            super(12, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("ShopConfig");
            // Other pairings to know before editing an accessor: title holds customerAccounts, tag
            // holds companyName, note holds addressLine2, summary holds shippingPhoneNumber, name
            // holds primaryDomain and label holds shopUrl. Accessors reach a column only through
            // these fields, so reassigning one here changes which column every accessor that uses
            // it touches.
            this.kind = addColumnDetails("applicationId", "applicationId", objectSchemaInfo);
            this.badge = addColumnDetails("storefrontApiKey", "storefrontApiKey", objectSchemaInfo);
            this.hint = addColumnDetails("shopifyAppUrl", "shopifyAppUrl", objectSchemaInfo);
            this.items = addColumnDetails("policyList", "policyList", objectSchemaInfo);
            this.enabled = addColumnDetails("giftCardsEnabled", "giftCardsEnabled", objectSchemaInfo);
            this.title = addColumnDetails("customerAccounts", "customerAccounts", objectSchemaInfo);
            this.tag = addColumnDetails("companyName", "companyName", objectSchemaInfo);
            this.note = addColumnDetails("addressLine2", "addressLine2", objectSchemaInfo);
            this.summary = addColumnDetails("shippingPhoneNumber", "shippingPhoneNumber", objectSchemaInfo);
            this.sections = addColumnDetails("shopLocales", "shopLocales", objectSchemaInfo);
            this.name = addColumnDetails("primaryDomain", "primaryDomain", objectSchemaInfo);
            this.label = addColumnDetails("shopUrl", "shopUrl", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            CheckoutFieldColumnInfo checkoutFieldColumnInfo = (CheckoutFieldColumnInfo) columnInfo;
            CheckoutFieldColumnInfo checkoutFieldColumnInfo2 = (CheckoutFieldColumnInfo) columnInfo2;
            checkoutFieldColumnInfo2.kind = checkoutFieldColumnInfo.kind;
            checkoutFieldColumnInfo2.badge = checkoutFieldColumnInfo.badge;
            checkoutFieldColumnInfo2.hint = checkoutFieldColumnInfo.hint;
            checkoutFieldColumnInfo2.items = checkoutFieldColumnInfo.items;
            checkoutFieldColumnInfo2.enabled = checkoutFieldColumnInfo.enabled;
            checkoutFieldColumnInfo2.title = checkoutFieldColumnInfo.title;
            checkoutFieldColumnInfo2.tag = checkoutFieldColumnInfo.tag;
            checkoutFieldColumnInfo2.note = checkoutFieldColumnInfo.note;
            checkoutFieldColumnInfo2.summary = checkoutFieldColumnInfo.summary;
            checkoutFieldColumnInfo2.sections = checkoutFieldColumnInfo.sections;
            checkoutFieldColumnInfo2.name = checkoutFieldColumnInfo.name;
            checkoutFieldColumnInfo2.label = checkoutFieldColumnInfo.label;
        }
    }

    /**
     * proxyState has no initializer, so it must already be set when this body runs, or this call
     * throws NullPointerException. Both copyOrUpdate paths fill the BaseRealm.p context before
     * each constructor call.
     */
    public app_model_CheckoutFieldRealmProxy() {
        this.proxyState.b();
    }

    /**
     * Returns a managed CheckoutField for checkoutField in realm. The result is one of four
     * things: the input itself, when it is already a proxy of a realm at the same path; a proxy
     * already recorded in map; a proxy over the row with the same applicationId, only when z is
     * true; or a proxy over a newly inserted row. set goes unchanged to every OsObjectBuilder and
     * every child copyOrUpdate call, and those calls share map as well.
     */
    public static CheckoutField copyOrUpdate(Realm realm, CheckoutFieldColumnInfo checkoutFieldColumnInfo, CheckoutField checkoutField, boolean z, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        // A plain CheckoutField skips this check and is always copied. Only proxies can be
        // returned unchanged.
        if (checkoutField instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy3 = (RealmObjectProxy) checkoutField;
            // This applies only to a proxy whose realm d is not null and for which RealmObject.xe
            // is false. It throws when the two realms differ in i, and returns the input unchanged
            // when both realms share j.c.
            if (!RealmObject.xe(checkoutField) && realmObjectProxy3.realmGet$proxyState().d != null) {
                BaseRealm baseRealm = realmObjectProxy3.realmGet$proxyState().d;
                if (baseRealm.i != realm.i) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    throw new IllegalArgumentException(sb.toString());
                } else if (baseRealm.j.c.equals(realm.j.c)) {
                    return checkoutField;
                }
            }
        }
        // Every proxy created on this thread reads its binding from this one context object, so
        // fills must not interleave. In both branches below, child copies start only after the
        // parent's context has been used and a() has run.
        ThreadLocal threadLocal = BaseRealm.p;
        BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) threadLocal.get();
        // The map holds source objects already handled in this call tree. An object referenced
        // twice is copied once, and the same proxy is returned both times.
        RealmObjectProxy realmObjectProxy4 = map.get(checkoutField);
        if (realmObjectProxy4 != null) {
            return (CheckoutField) realmObjectProxy4;
        }
        // Stays null unless the lookup below finds a row. In the update branch it is the returned
        // result, and it is bound to the found row.
        app_model_CheckoutFieldRealmProxy channelRealmAccessors = null;
        boolean z3;
        // With z false no lookup is done, and the insert branch is taken even if a row with the
        // same applicationId already exists.
        if (z) {
            Table g = realm.q.g(CheckoutField.class);
            long c2 = checkoutFieldColumnInfo.kind;
            String kind2 = checkoutField.getKind();
            // The search runs on the applicationId column, the same column setKind refuses to
            // change. A null key goes through g.i and any other key through g.j.
            long i = kind2 == null ? g.i(c2) : g.j(c2, kind2);
            // A result of -1 sends the object to the insert branch, even when z is true.
            if (i == -1) {
                z3 = false;
            } else {
                try {
                    UncheckedRow row = g.t(i);
                    List<String> list = Collections.emptyList();
                    // realm$injectObjectContext copies these five fields from this same
                    // thread-local, so all of them are set before the proxy is built.
                    realmObjectContext.a = realm;
                    realmObjectContext.b = row;
                    realmObjectContext.c = checkoutFieldColumnInfo;
                    realmObjectContext.d = false;
                    realmObjectContext.e = list;
                    channelRealmAccessors = new app_model_CheckoutFieldRealmProxy();
                    // The proxy for the existing row is registered before its columns are
                    // overwritten. Nested copies that reach the same source object reuse it.
                    map.put(checkoutField, channelRealmAccessors);
                } finally {
                    // This is in finally so a() runs on the context even if building the proxy
                    // throws.
                    realmObjectContext.a();
                }
                // z3 becomes true only here, when z was true and a row with the same applicationId
                // was found. Example: z true with key "k" already stored leads to the update
                // branch; z true with no such row gives i = -1 and leads to the insert branch.
                z3 = z;
            }
        } else {
            z3 = z;
        }
        CheckoutField result;
        if (z3) {
            // An object with this primary key already exists: overwrite its columns.
            Table table = realm.q.g(CheckoutField.class);
            // Here both lists go into the builder along with the scalars, because the row and its
            // proxy already exist. The insert branch, by contrast, adds its lists after the proxy
            // is made.
            OsObjectBuilder builder = new OsObjectBuilder(table, set);
            // Each value is written to the column its getter reads, for example getTitle to badge
            // (storefrontApiKey) and getName to title (customerAccounts), so the returned proxy's
            // getters give back the source's values. The key column is written too, with the same
            // value the row was found by.
            builder.M(checkoutFieldColumnInfo.kind, checkoutField.getKind());
            builder.M(checkoutFieldColumnInfo.badge, checkoutField.getTitle());
            builder.M(checkoutFieldColumnInfo.hint, checkoutField.getBadge());
            RealmList<ChannelItem> items2 = checkoutField.getItems();
            if (items2 != null) {
                RealmList<ChannelItem> managedItems = new RealmList<>();
                // Each child is resolved through map first. A ChannelItem that appears twice in
                // the list, or was already copied elsewhere in this call tree, therefore links to
                // one managed object. Order is kept: entry n of managedItems comes from entry n of
                // items2.
                for (int i = 0; i < items2.size(); i++) {
                    ChannelItem channelItem = items2.get(i);
                    ChannelItem cachedItem = (ChannelItem) map.get(channelItem);
                    if (cachedItem != null) {
                        managedItems.add(cachedItem);
                    } else {
                        RealmSchema realmSchema = realm.q;
                        realmSchema.a();
                        // Passing true here matches z, which is always true in this branch.
                        managedItems.add(ChannelItemRealmAccessors.copyOrUpdate(realm, (ChannelItemRealmAccessors.ChannelItemColumnInfo) realmSchema.g.a(ChannelItem.class), channelItem, true, map, set));
                    }
                }
                // The builder gets the list of managed children, not the source list, so the
                // column receives only objects returned by map or by copyOrUpdate.
                builder.K(checkoutFieldColumnInfo.items, managedItems);
            } else {
                // A null source list is written as an empty list, so an update with null clears
                // the stored entries.
                builder.K(checkoutFieldColumnInfo.items, new RealmList());
            }
            // isEnabled returns a Boolean, so a null source value is passed on as null rather than
            // turned into false.
            builder.c(checkoutFieldColumnInfo.enabled, checkoutField.isEnabled());
            builder.M(checkoutFieldColumnInfo.title, checkoutField.getName());
            builder.M(checkoutFieldColumnInfo.tag, checkoutField.getCompanyName());
            builder.M(checkoutFieldColumnInfo.note, checkoutField.getNote());
            builder.M(checkoutFieldColumnInfo.summary, checkoutField.getTag());
            // Sections follow the same rules as items: a map lookup first, a child copyOrUpdate
            // with true otherwise, and an empty list written when the source list is null.
            RealmList<PlaylistItem> sections2 = checkoutField.getSections();
            if (sections2 != null) {
                RealmList<PlaylistItem> managedSections = new RealmList<>();
                for (int i = 0; i < sections2.size(); i++) {
                    PlaylistItem playlistItem = sections2.get(i);
                    PlaylistItem cachedSection = (PlaylistItem) map.get(playlistItem);
                    if (cachedSection != null) {
                        managedSections.add(cachedSection);
                    } else {
                        RealmSchema realmSchema = realm.q;
                        realmSchema.a();
                        managedSections.add(PlaylistItemRealmAccessors.copyOrUpdate(realm, (PlaylistItemRealmAccessors.PlaylistItemColumnInfo) realmSchema.g.a(PlaylistItem.class), playlistItem, true, map, set));
                    }
                }
                builder.K(checkoutFieldColumnInfo.sections, managedSections);
            } else {
                builder.K(checkoutFieldColumnInfo.sections, new RealmList());
            }
            builder.M(checkoutFieldColumnInfo.name, checkoutField.getSummary());
            builder.M(checkoutFieldColumnInfo.label, checkoutField.getLabel());
            // a0 runs only after every column, both lists included, has been given to the builder.
            // The proxy built during the lookup is bound to that same row, and it is what gets
            // returned.
            builder.a0();
            result = channelRealmAccessors;
        } else {
            RealmObjectProxy cachedProxy = map.get(checkoutField);
            if (cachedProxy != null) {
                result = (CheckoutField) cachedProxy;
            } else {
                // In the insert branch, scalar columns go into the builder and W() produces the
                // row. The lists are filled afterwards through the new proxy, because they need a
                // proxy bound to that row.
                Table table = realm.q.g(CheckoutField.class);
                // policyList and shopLocales are not given to this builder. The loops below fill
                // them through the new proxy.
                OsObjectBuilder builder = new OsObjectBuilder(table, set);
                // Scalar values go to the same columns as in the update branch, so both branches
                // store the same scalar values for a given source.
                builder.M(checkoutFieldColumnInfo.kind, checkoutField.getKind());
                builder.M(checkoutFieldColumnInfo.badge, checkoutField.getTitle());
                builder.M(checkoutFieldColumnInfo.hint, checkoutField.getBadge());
                builder.c(checkoutFieldColumnInfo.enabled, checkoutField.isEnabled());
                builder.M(checkoutFieldColumnInfo.title, checkoutField.getName());
                builder.M(checkoutFieldColumnInfo.tag, checkoutField.getCompanyName());
                builder.M(checkoutFieldColumnInfo.note, checkoutField.getNote());
                builder.M(checkoutFieldColumnInfo.summary, checkoutField.getTag());
                builder.M(checkoutFieldColumnInfo.name, checkoutField.getSummary());
                builder.M(checkoutFieldColumnInfo.label, checkoutField.getLabel());
                // The row returned by W() is the row the new proxy is bound to, through
                // newObjectContext.b below.
                UncheckedRow row = builder.W();
                BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) threadLocal.get();
                RealmSchema realmSchema = realm.q;
                realmSchema.a();
                // Here the proxy's column info comes from realm's schema, not from the
                // checkoutFieldColumnInfo argument that the builder calls above use.
                ColumnInfo newColumnInfo = realmSchema.g.a(CheckoutField.class);
                List<String> list = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = list;
                app_model_CheckoutFieldRealmProxy newProxy = new app_model_CheckoutFieldRealmProxy();
                result = newProxy;
                newObjectContext.a();
                // The new proxy goes into the map before its two lists are filled. A child that
                // links back to this source object then finds that proxy, instead of copying the
                // object again without end.
                map.put(checkoutField, newProxy);
                // A null source list leaves the new row's list as it is, while a non-null list is
                // cleared and refilled. A source with 2 items yields exactly those 2 links, in the
                // same order.
                RealmList<ChannelItem> items2 = checkoutField.getItems();
                if (items2 != null) {
                    RealmList<ChannelItem> proxyItems = newProxy.getItems();
                    // The list is cleared first, so the new row holds exactly the source entries,
                    // in source order.
                    proxyItems.clear();
                    for (int i = 0; i < items2.size(); i++) {
                        ChannelItem channelItem = items2.get(i);
                        ChannelItem cachedItem = (ChannelItem) map.get(channelItem);
                        if (cachedItem != null) {
                            proxyItems.add(cachedItem);
                        } else {
                            RealmSchema itemSchema = realm.q;
                            itemSchema.a();
                            // Children here take the caller's z: with z false they are inserted,
                            // and with z true they go through the key lookup.
                            proxyItems.add(ChannelItemRealmAccessors.copyOrUpdate(realm, (ChannelItemRealmAccessors.ChannelItemColumnInfo) itemSchema.g.a(ChannelItem.class), channelItem, z, map, set));
                        }
                    }
                }
                // Follows the same steps as the items loop, for the shopLocales column and
                // PlaylistItem children.
                RealmList<PlaylistItem> sections2 = checkoutField.getSections();
                if (sections2 != null) {
                    RealmList<PlaylistItem> proxySections = newProxy.getSections();
                    proxySections.clear();
                    for (int i = 0; i < sections2.size(); i++) {
                        PlaylistItem playlistItem = sections2.get(i);
                        PlaylistItem cachedSection = (PlaylistItem) map.get(playlistItem);
                        if (cachedSection != null) {
                            proxySections.add(cachedSection);
                        } else {
                            RealmSchema sectionSchema = realm.q;
                            sectionSchema.a();
                            proxySections.add(PlaylistItemRealmAccessors.copyOrUpdate(realm, (PlaylistItemRealmAccessors.PlaylistItemColumnInfo) sectionSchema.g.a(PlaylistItem.class), playlistItem, z, map, set));
                        }
                    }
                }
            }
        }
        // result is non-null on every path. z3 is true only after channelRealmAccessors was
        // assigned, and the insert branch assigns either a cached proxy or a new one.
        return result;
    }

    /**
     * Builds an unmanaged CheckoutField from a managed one. i is this object's depth and i2 the
     * limit; scalars are always copied, and the lists only while i < i2. The ChannelItem and
     * PlaylistItem createDetachedCopy calls share map, so each source object maps to one copy
     * across the whole tree.
     */
    public static CheckoutField createDetachedCopy(CheckoutField checkoutField, int i, int i2, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        CheckoutField checkoutField2;
        // i is this object's depth and i2 the deepest level to copy. A call below i2 yields null.
        if (i > i2) {
            return null;
        }
        // The map makes each source object copied once per call tree. A copy made at the same or a
        // shallower depth already holds at least as many levels, so it is returned as is. If only
        // a deeper copy exists, it is refilled from here with minDepth lowered, so its lists reach
        // further down.
        RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(checkoutField);
        if (cacheData == null) {
            checkoutField2 = new CheckoutField();
            // The copy is registered before any field is filled. A child that links back to this
            // source then gets this same copy, still being filled, instead of recursing without
            // end.
            map.put(checkoutField, new RealmObjectProxy.CacheData<>(i, checkoutField2));
        } else if (i >= cacheData.minDepth) {
            return (CheckoutField) cacheData.object;
        } else {
            checkoutField2 = (CheckoutField) cacheData.object;
            // Example: a copy first made at depth 2 and later reached at depth 1 is refilled with
            // minDepth set to 1. Reached again at depth 3, it is returned unchanged, since 3 >= 1.
            cacheData.minDepth = i;
        }
        // The cast needs a proxy; a plain CheckoutField throws ClassCastException here.
        Realm realm = (Realm) ((RealmObjectProxy) checkoutField).realmGet$proxyState().d;
        // Scalars are copied at every depth, including when i equals i2; only the two lists depend
        // on depth.
        checkoutField2.setKind(checkoutField.getKind());
        checkoutField2.setTitle(checkoutField.getTitle());
        checkoutField2.setBadge(checkoutField.getBadge());
        // At the last allowed depth both lists are set to null rather than copied. With i2 = 0,
        // the root copy has null items and null sections.
        if (i == i2) {
            // When using a copy made at the last depth, check getItems and getSections for null,
            // not for emptiness.
            checkoutField2.setItems(null);
        } else {
            RealmList items2 = checkoutField.getItems();
            RealmList realmList = new RealmList();
            checkoutField2.setItems(realmList);
            // Children are copied one level deeper. A root at depth 0 with i2 = 2 copies its items
            // at depth 1.
            int i3 = i + 1;
            // This branch has i < i2, so i3 is at most i2 and the child call never takes the null
            // early return, though it may return an earlier copy from map. A source with 4 items
            // gives a list of 4 entries.
            int size = items2.size();
            for (int i4 = 0; i4 < size; i4++) {
                realmList.add(ChannelItemRealmAccessors.createDetachedCopy((ChannelItem) items2.get(i4), i3, i2, map));
            }
        }
        checkoutField2.setEnabled(checkoutField.isEnabled());
        checkoutField2.setName(checkoutField.getName());
        checkoutField2.setNote(checkoutField.getCompanyName());
        checkoutField2.setLabel(checkoutField.getNote());
        checkoutField2.setTag(checkoutField.getTag());
        if (i == i2) {
            checkoutField2.setSections(null);
        } else {
            RealmList sections2 = checkoutField.getSections();
            RealmList realmList2 = new RealmList();
            checkoutField2.setSections(realmList2);
            // The same depth rule as items applies: i5 = i + 1, which is at most i2, with one
            // detached PlaylistItem per source entry, in order.
            int i5 = i + 1;
            int size2 = sections2.size();
            for (int i6 = 0; i6 < size2; i6++) {
                realmList2.add(PlaylistItemRealmAccessors.createDetachedCopy((PlaylistItem) sections2.get(i6), i5, i2, map));
            }
        }
        checkoutField2.setSummary(checkoutField.getSummary());
        checkoutField2.setHint(checkoutField.getLabel());
        // When cycles exist, the object returned to a nested caller may still be being filled
        // higher up the call tree. Its fields are complete once the outermost call returns.
        return checkoutField2;
    }

    /**
     * Lays out twelve columns in a fixed order: nine STRING, one BOOLEAN and two LIST links. These
     * column names must equal the ones CheckoutFieldColumnInfo looks up and the labels toString
     * prints.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // "ShopConfig" must match the name looked up in CheckoutFieldColumnInfo, and 12 must match the
        // number of columns added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ShopConfig", false, 12, 0);
        // applicationId is the only column with the first flag set to true. copyOrUpdate finds
        // objects by this column, and setKind refuses to change it.
        builder.b("", "applicationId", RealmFieldType.STRING, true, false, false);
        builder.b("", "storefrontApiKey", RealmFieldType.STRING, false, false, false);
        builder.b("", "shopifyAppUrl", RealmFieldType.STRING, false, false, false);
        // policyList links to "Policy" objects and is reached through getItems and setItems.
        // shopLocales links to "ShopLocale" objects and is reached through getSections and
        // setSections.
        builder.a("", "policyList", RealmFieldType.LIST, "Policy");
        // giftCardsEnabled is the only BOOLEAN column. It is read and written as a nullable
        // Boolean through isEnabled and setEnabled.
        builder.b("", "giftCardsEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.b("", "customerAccounts", RealmFieldType.STRING, false, false, false);
        builder.b("", "companyName", RealmFieldType.STRING, false, false, false);
        builder.b("", "addressLine2", RealmFieldType.STRING, false, false, false);
        builder.b("", "shippingPhoneNumber", RealmFieldType.STRING, false, false, false);
        builder.a("", "shopLocales", RealmFieldType.LIST, "ShopLocale");
        builder.b("", "primaryDomain", RealmFieldType.STRING, false, false, false);
        builder.b("", "shopUrl", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Every setter has two paths. With proxyState.b false, it calls d.c() and writes the row
     * directly. With b true, it writes only when proxyState.e is set and does nothing otherwise. A
     * null value always becomes a null cell.
     */
    @Override
    public void setEnabled(Boolean bool) {
        // The null check must come before bool.booleanValue(), which would throw
        // NullPointerException on null.
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            // A null Boolean clears the cell, which is why isEnabled can return null.
            if (bool == null) {
                this.proxyState.c.setNull(this.columnInfo.enabled);
            } else {
                this.proxyState.c.setBoolean(this.columnInfo.enabled, bool.booleanValue());
            }
        } else if (this.proxyState.e) {
            Row row = this.proxyState.c;
            if (bool == null) {
                row.getTable().I(this.columnInfo.enabled, row.getObjectKey(), true);
            } else {
                row.getTable().D(this.columnInfo.enabled, row.getObjectKey(), bool, true);
            }
        }
    }

    /**
     * This writes the customerAccounts column, held in the field title.
     */
    @Override
    public void setName(String str) {
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            if (str == null) {
                this.proxyState.c.setNull(this.columnInfo.title);
            } else {
                this.proxyState.c.setString(this.columnInfo.title, str);
            }
        } else if (this.proxyState.e) {
            Row row = this.proxyState.c;
            if (str == null) {
                row.getTable().I(this.columnInfo.title, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.title, row.getObjectKey(), str, true);
            }
        }
    }

    /**
     * This writes the shopifyAppUrl column, held in the field hint.
     */
    @Override
    public void setBadge(String str) {
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            if (str == null) {
                this.proxyState.c.setNull(this.columnInfo.hint);
            } else {
                this.proxyState.c.setString(this.columnInfo.hint, str);
            }
        } else if (this.proxyState.e) {
            Row row = this.proxyState.c;
            if (str == null) {
                row.getTable().I(this.columnInfo.hint, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.hint, row.getObjectKey(), str, true);
            }
        }
    }

    /**
     * Writes the note column (addressLine2), the column getNote reads. getLabel reads a different
     * column, label (shopUrl).
     */
    @Override
    public void setLabel(String str) {
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            if (str == null) {
                this.proxyState.c.setNull(this.columnInfo.note);
            } else {
                this.proxyState.c.setString(this.columnInfo.note, str);
            }
        } else if (this.proxyState.e) {
            Row row = this.proxyState.c;
            if (str == null) {
                row.getTable().I(this.columnInfo.note, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.note, row.getObjectKey(), str, true);
            }
        }
    }

    /**
     * Replaces the policyList links with realmList's entries, in order. The first branch expects
     * the elements to be proxies already. The second, taken when b is true, first turns plain
     * elements into proxies and then applies the same size-match rule.
     */
    @Override
    public void setItems(RealmList<ChannelItem> realmList) {
        // i is shared by whichever loop runs. Only one loop runs per call, so it always starts at
        // 0.
        int i = 0;
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            OsList modelList = this.proxyState.c.getModelList(this.columnInfo.items);
            // When both sizes match, each slot is overwritten in place with setRow; otherwise the
            // list is cleared and rebuilt with addRow. Replacing 3 entries with 3 others does 3
            // setRow calls and no clear. A null argument only clears the list.
            if (realmList == null || realmList.size() != modelList.W()) {
                modelList.I();
                if (realmList != null) {
                    int size = realmList.size();
                    while (i < size) {
                        ChannelItem channelItem = (ChannelItem) realmList.get(i);
                        this.proxyState.a((RealmModel) channelItem);
                        // Each element must be a RealmObjectProxy, since the list stores its
                        // object key. A plain object fails this cast.
                        modelList.addRow(((RealmObjectProxy) channelItem).realmGet$proxyState().c.getObjectKey());
                        i++;
                    }
                } else {
                    return;
                }
            } else {
                int size2 = realmList.size();
                while (i < size2) {
                    ChannelItem channelItem2 = (ChannelItem) realmList.get(i);
                    this.proxyState.a((RealmModel) channelItem2);
                    modelList.setRow((long) i, ((RealmObjectProxy) channelItem2).realmGet$proxyState().c.getObjectKey());
                    i++;
                }
            }
        } else if (this.proxyState.e && !this.proxyState.f.contains("policyList")) {
            if (realmList != null && !realmList.m()) {
                Realm realm = (Realm) this.proxyState.d;
                RealmList realmList2 = new RealmList();
                Iterator it = realmList.iterator();
                while (it.hasNext()) {
                    ChannelItem channelItem3 = (ChannelItem) it.next();
                    // Nulls and proxies are kept as they are. Any other element is passed to
                    // realm.W first, and the result is linked in its place.
                    if (channelItem3 == null || (channelItem3 instanceof RealmObjectProxy)) {
                        realmList2.add(channelItem3);
                    } else {
                        realmList2.add(realm.W(channelItem3));
                    }
                }
                // From here on, the local realmList is the rebuilt copy. The caller's list object
                // is never changed by this method.
                realmList = realmList2;
            }
            this.proxyState.d.c();
            OsList modelList2 = this.proxyState.c.getModelList(this.columnInfo.items);
            // This follows the same rule as the first branch. Source size 2 with stored size 2
            // gives two setRow calls; source size 2 with stored size 5 gives a clear and two
            // addRow calls.
            if (realmList == null || realmList.size() != modelList2.W()) {
                modelList2.I();
                if (realmList != null) {
                    int size3 = realmList.size();
                    while (i < size3) {
                        ChannelItem channelItem4 = (ChannelItem) realmList.get(i);
                        this.proxyState.a((RealmModel) channelItem4);
                        modelList2.addRow(((RealmObjectProxy) channelItem4).realmGet$proxyState().c.getObjectKey());
                        i++;
                    }
                } else {
                    return;
                }
            } else {
                int size4 = realmList.size();
                while (i < size4) {
                    ChannelItem channelItem5 = (ChannelItem) realmList.get(i);
                    this.proxyState.a((RealmModel) channelItem5);
                    modelList2.setRow((long) i, ((RealmObjectProxy) channelItem5).realmGet$proxyState().c.getObjectKey());
                    i++;
                }
            }
        }
    }

    /**
     * This writes the shippingPhoneNumber column, held in the field summary.
     */
    @Override
    public void setTag(String str) {
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            if (str == null) {
                this.proxyState.c.setNull(this.columnInfo.summary);
            } else {
                this.proxyState.c.setString(this.columnInfo.summary, str);
            }
        } else if (this.proxyState.e) {
            Row row = this.proxyState.c;
            if (str == null) {
                row.getTable().I(this.columnInfo.summary, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.summary, row.getObjectKey(), str, true);
            }
        }
    }

    /**
     * This writes the primaryDomain column, held in the field name.
     */
    @Override
    public void setSummary(String str) {
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            if (str == null) {
                this.proxyState.c.setNull(this.columnInfo.name);
            } else {
                this.proxyState.c.setString(this.columnInfo.name, str);
            }
        } else if (this.proxyState.e) {
            Row row = this.proxyState.c;
            if (str == null) {
                row.getTable().I(this.columnInfo.name, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.name, row.getObjectKey(), str, true);
            }
        }
    }

    /**
     * This reads the customerAccounts column.
     */
    @Override
    public String getName() {
        this.proxyState.d.c();
        return this.proxyState.c.getString(this.columnInfo.title);
    }

    @Override
    public Boolean isEnabled() {
        this.proxyState.d.c();
        // A null cell returns null, not false.
        if (this.proxyState.c.isNull(this.columnInfo.enabled)) {
            return null;
        }
        return Boolean.valueOf(this.proxyState.c.getBoolean(this.columnInfo.enabled));
    }

    /**
     * This reads the storefrontApiKey column.
     */
    @Override
    public String getTitle() {
        this.proxyState.d.c();
        return this.proxyState.c.getString(this.columnInfo.badge);
    }

    /**
     * This reads the shopifyAppUrl column.
     */
    @Override
    public String getBadge() {
        this.proxyState.d.c();
        return this.proxyState.c.getString(this.columnInfo.hint);
    }

    /**
     * Reads the tag column (companyName), which is the column setNote writes.
     */
    @Override
    public String getCompanyName() {
        this.proxyState.d.c();
        return this.proxyState.c.getString(this.columnInfo.tag);
    }

    /**
     * This reads the shippingPhoneNumber column.
     */
    @Override
    public String getTag() {
        this.proxyState.d.c();
        return this.proxyState.c.getString(this.columnInfo.summary);
    }

    /**
     * This reads the primaryDomain column.
     */
    @Override
    public String getSummary() {
        this.proxyState.d.c();
        return this.proxyState.c.getString(this.columnInfo.name);
    }

    /**
     * This reads the shopUrl column.
     */
    @Override
    public String getLabel() {
        this.proxyState.d.c();
        return this.proxyState.c.getString(this.columnInfo.label);
    }

    /**
     * This writes the storefrontApiKey column, held in the field badge.
     */
    @Override
    public void setTitle(String str) {
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            if (str == null) {
                this.proxyState.c.setNull(this.columnInfo.badge);
            } else {
                this.proxyState.c.setString(this.columnInfo.badge, str);
            }
        } else if (this.proxyState.e) {
            Row row = this.proxyState.c;
            if (str == null) {
                row.getTable().I(this.columnInfo.badge, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.badge, row.getObjectKey(), str, true);
            }
        }
    }

    /**
     * This reads the addressLine2 column.
     */
    @Override
    public String getNote() {
        this.proxyState.d.c();
        return this.proxyState.c.getString(this.columnInfo.note);
    }

    /**
     * Writes the tag column (companyName), which is read back by getCompanyName rather than by
     * getNote.
     */
    @Override
    public void setNote(String str) {
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            if (str == null) {
                this.proxyState.c.setNull(this.columnInfo.tag);
            } else {
                this.proxyState.c.setString(this.columnInfo.tag, str);
            }
        } else if (this.proxyState.e) {
            Row row = this.proxyState.c;
            if (str == null) {
                row.getTable().I(this.columnInfo.tag, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.tag, row.getObjectKey(), str, true);
            }
        }
    }

    /**
     * This reads applicationId, the column copyOrUpdate searches on.
     */
    @Override
    public String getKind() {
        this.proxyState.d.c();
        return this.proxyState.c.getString(this.columnInfo.kind);
    }

    @Override
    public void setKind(String str) {
        // The primary key may only be written while the object is under construction.
        if (!this.proxyState.b) {
            // This is reached only when proxyState.b is false. With b true the method returns
            // without writing, so this method never changes the key column.
            this.proxyState.d.c();
            throw new RealmException("Primary key field 'applicationId' cannot be changed after object was created.");
        }
    }

    /**
     * Writes the label column (shopUrl), which is read back by getLabel.
     */
    @Override
    public void setHint(String str) {
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            if (str == null) {
                this.proxyState.c.setNull(this.columnInfo.label);
            } else {
                this.proxyState.c.setString(this.columnInfo.label, str);
            }
        } else if (this.proxyState.e) {
            Row row = this.proxyState.c;
            if (str == null) {
                row.getTable().I(this.columnInfo.label, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.label, row.getObjectKey(), str, true);
            }
        }
    }

    @Override
    public RealmList<ChannelItem> getItems() {
        this.proxyState.d.c();
        // The wrapper is built on the first call and cached, so later calls return the same
        // instance.
        if (this.itemsRealmList != null) {
            return this.itemsRealmList;
        }
        // proxyState.c is assigned only in realm$injectObjectContext, so the cached wrapper always
        // wraps the list of the same row.
        this.itemsRealmList = new RealmList<>(ChannelItem.class, this.proxyState.c.getModelList(this.columnInfo.items), this.proxyState.d);
        return this.itemsRealmList;
    }

    /**
     * Works like setItems, but for the shopLocales column and PlaylistItem elements. The name
     * checked against proxyState.f is "shopLocales", and plain elements go through realm.S instead
     * of realm.W.
     */
    @Override
    public void setSections(RealmList<PlaylistItem> realmList) {
        int i = 0;
        if (!this.proxyState.b) {
            this.proxyState.d.c();
            OsList modelList = this.proxyState.c.getModelList(this.columnInfo.sections);
            // This uses the same size-match rule as setItems: setRow in place on equal sizes,
            // otherwise clear and addRow.
            if (realmList == null || realmList.size() != modelList.W()) {
                modelList.I();
                if (realmList != null) {
                    int size = realmList.size();
                    while (i < size) {
                        PlaylistItem playlistItem = (PlaylistItem) realmList.get(i);
                        this.proxyState.a((RealmModel) playlistItem);
                        modelList.addRow(((RealmObjectProxy) playlistItem).realmGet$proxyState().c.getObjectKey());
                        i++;
                    }
                } else {
                    return;
                }
            } else {
                int size2 = realmList.size();
                while (i < size2) {
                    PlaylistItem playlistItem2 = (PlaylistItem) realmList.get(i);
                    this.proxyState.a((RealmModel) playlistItem2);
                    modelList.setRow((long) i, ((RealmObjectProxy) playlistItem2).realmGet$proxyState().c.getObjectKey());
                    i++;
                }
            }
        } else if (this.proxyState.e && !this.proxyState.f.contains("shopLocales")) {
            if (realmList != null && !realmList.m()) {
                Realm realm = (Realm) this.proxyState.d;
                RealmList realmList2 = new RealmList();
                Iterator it = realmList.iterator();
                while (it.hasNext()) {
                    PlaylistItem playlistItem3 = (PlaylistItem) it.next();
                    if (playlistItem3 == null || (playlistItem3 instanceof RealmObjectProxy)) {
                        realmList2.add(playlistItem3);
                    } else {
                        realmList2.add(realm.S(playlistItem3));
                    }
                }
                realmList = realmList2;
            }
            this.proxyState.d.c();
            OsList modelList2 = this.proxyState.c.getModelList(this.columnInfo.sections);
            if (realmList == null || realmList.size() != modelList2.W()) {
                modelList2.I();
                if (realmList != null) {
                    int size3 = realmList.size();
                    while (i < size3) {
                        PlaylistItem playlistItem4 = (PlaylistItem) realmList.get(i);
                        this.proxyState.a((RealmModel) playlistItem4);
                        modelList2.addRow(((RealmObjectProxy) playlistItem4).realmGet$proxyState().c.getObjectKey());
                        i++;
                    }
                } else {
                    return;
                }
            } else {
                int size4 = realmList.size();
                while (i < size4) {
                    PlaylistItem playlistItem5 = (PlaylistItem) realmList.get(i);
                    this.proxyState.a((RealmModel) playlistItem5);
                    modelList2.setRow((long) i, ((RealmObjectProxy) playlistItem5).realmGet$proxyState().c.getObjectKey());
                    i++;
                }
            }
        }
    }

    @Override
    public RealmList<PlaylistItem> getSections() {
        this.proxyState.d.c();
        // This is cached the same way as getItems: built once, then reused.
        if (this.sectionsRealmList != null) {
            return this.sectionsRealmList;
        }
        this.sectionsRealmList = new RealmList<>(PlaylistItem.class, this.proxyState.c.getModelList(this.columnInfo.sections), this.proxyState.d);
        return this.sectionsRealmList;
    }

    @Override
    public void realm$injectObjectContext() {
        // This takes effect only once; later calls keep the first context. It reads the
        // thread-local that copyOrUpdate fills just before each proxy is constructed.
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.p.get();
            this.columnInfo = (CheckoutFieldColumnInfo) realmObjectContext.c;
            this.proxyState = new ProxyState<>(this);
            this.proxyState.d = realmObjectContext.a;
            this.proxyState.c = realmObjectContext.b;
            this.proxyState.e = realmObjectContext.d;
            this.proxyState.f = realmObjectContext.e;
        }
    }

    @Override
    public String toString() {
        // When RealmObject.ye is false, a fixed string is returned and no column is read.
        if (!RealmObject.ye(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder();
        // Labels use schema column names rather than getter names; for example, getTitle's value
        // prints under storefrontApiKey.
        sb.append("ShopConfig = proxy[");
        sb.append("{applicationId:");
        sb.append(getKind() != null ? getKind() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{storefrontApiKey:");
        sb.append(getTitle() != null ? getTitle() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{shopifyAppUrl:");
        sb.append(getBadge() != null ? getBadge() : "null");
        sb.append("}");
        sb.append(",");
        // Lists print only their size, for example RealmList<Policy>[3].
        sb.append("{policyList:");
        sb.append("RealmList<Policy>[");
        // getItems builds and caches the wrapper if it does not exist yet, so calling toString can
        // create itemsRealmList as a side effect.
        sb.append(getItems().size());
        sb.append("]");
        sb.append("}");
        sb.append(",");
        sb.append("{giftCardsEnabled:");
        // An empty cell prints as null; otherwise it prints as true or false.
        sb.append(isEnabled() != null ? isEnabled() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{customerAccounts:");
        sb.append(getName() != null ? getName() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{companyName:");
        sb.append(getCompanyName() != null ? getCompanyName() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{addressLine2:");
        sb.append(getNote() != null ? getNote() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{shippingPhoneNumber:");
        sb.append(getTag() != null ? getTag() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{shopLocales:");
        sb.append("RealmList<ShopLocale>[");
        sb.append(getSections().size());
        sb.append("]");
        sb.append("}");
        sb.append(",");
        sb.append("{primaryDomain:");
        sb.append(getSummary() != null ? getSummary() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{shopUrl:");
        sb.append(getLabel() != null ? getLabel() : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Only the realm path, table name and object key are hashed, and equals compares all
        // three. Equal proxies therefore always hash alike. Anything added here must also be
        // checked by equals.
        String path = this.proxyState.d.j.c;
        String r = this.proxyState.c.getTable().r();
        long objectKey = this.proxyState.c.getObjectKey();
        // This is the usual 31-multiplier hash, starting from 17 * 31 = 527. With a null path, a
        // null table name and object key 5, the result is (527 * 31 + 0) * 31 + 5 = 506452. The
        // key's high half is XORed into its low half, so key 0x100000002 adds 1 ^ 2 = 3.
        return ((((((path != null ? path.hashCode() : 0) + 527) * 31) + (r != null ? r.hashCode() : 0)) * 31) + ((int) ((objectKey >>> 32) ^ objectKey)));
    }

    /**
     * Two proxies are equal only when they have the same realm path, agree on z(), have equal
     * version IDs, and point at the same table and object key. Column values are never compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The classes must match exactly, so a plain CheckoutField, or any other subclass, is
        // never equal to a proxy, even with identical column values.
        if (obj == null || app_model_CheckoutFieldRealmProxy.class != obj.getClass()) {
            return false;
        }
        app_model_CheckoutFieldRealmProxy channelRealmAccessors = (app_model_CheckoutFieldRealmProxy) obj;
        BaseRealm baseRealm = this.proxyState.d;
        BaseRealm baseRealm2 = channelRealmAccessors.proxyState.d;
        String path = baseRealm.j.c;
        String path2 = baseRealm2.j.c;
        if (path == null ? path2 != null : !path.equals(path2)) {
            return false;
        }
        // z() is compared as it is, so a proxy from a realm where it returns true never equals one
        // where it returns false, even on the same row.
        if (baseRealm.z() != baseRealm2.z()) {
            return false;
        }
        // Proxies over the same row but read at different versions are unequal. hashCode leaves
        // the version out, which is allowed, since unequal objects may share a hash.
        if (!baseRealm.l.getVersionID().equals(baseRealm2.l.getVersionID())) {
            return false;
        }
        String r = this.proxyState.c.getTable().r();
        String r2 = channelRealmAccessors.proxyState.c.getTable().r();
        if (r == null ? r2 != null : !r.equals(r2)) {
            return false;
        }
        // The object key is the last check. Two proxies that reach here share path, table and key,
        // so they refer to the same row.
        if (this.proxyState.c.getObjectKey() != channelRealmAccessors.proxyState.c.getObjectKey()) {
            return false;
        }
        return true;
    }
}
