/*
 * Static helpers over a Realm database, grouped into four kinds of work. Lookups build a
 * RealmQuery for one model class and return either a single object or a RealmResults. Save methods
 * wrap their writes between realm.beginTransaction() and realm.e(), after a realm.I()/realm.e()
 * check. The fetch and translate methods either post the list straight to the main thread through
 * a Handler, or first send it through a translation provider and post the outcome. Paging helpers
 * cut menu results into pages of PAGE_SIZE, and resetUserData backs up selected rows, clears every
 * table and writes the copies back. Many methods get their own instance from Realm.a0() rather
 * than taking one as a parameter.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.graphql.ListDispatchTask;
import app.graphql.LegacyResultCallback;
import app.graphql.CompletionCallback;

import app.callbacks2.ResultForwarder;
import app.callbacks2.ResultDispatch;
import app.callback2.BackgroundTask;

import app.model.AppConfig;
import app.model.AppPlugin;
import app.model.Blog;
import app.model.CatalogItem;
import app.model.CheckoutField;
import app.model.ContentItem;
import app.model.Credential;
import app.model.CustomerAccount;
import app.model.Item;
import app.model.ItemVariant;
import app.model.Link;
import app.model.MenuItem;
import app.model.Message;
import app.model.Page;
import app.model.Product;
import app.model.Properties;
import app.model.StoreConfig;

import app.storage.ObjectRow;
import app.translation.TranslationItem;

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.internal.InvalidRow;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.TableQuery;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class RealmQueries {

    /**
     * The id is concatenated with "" before it goes to query.b, so a null id becomes the text
     * "null" instead of a null argument. The object comes from query.d() on a query that has only
     * the "id" condition.
     */
    public static CatalogItem findProductById(Realm realm, String id) {
        realm.c();
        RealmQuery<CatalogItem> query = new RealmQuery<CatalogItem>(realm, CatalogItem.class);
        query.b("id", id + "");
        return query.d();
    }

    /**
     * Scans every product and all its variants. An empty or null variantTitle matches nothing. The
     * break leaves only the variant loop, so when several products have a variant with this title,
     * the last one in result order is returned.
     */
    public static CatalogItem findProductByVariantTitle(String variantTitle) {
        CatalogItem product = null;
        Realm realm = Realm.a0();
        realm.c();
        RealmQuery<CatalogItem> query = new RealmQuery<CatalogItem>(realm, CatalogItem.class);
        RealmResults results = query.c();
        for (Iterator it = results.iterator(); it.hasNext(); ) {
            CatalogItem candidate = (CatalogItem) it.next();
            for (Iterator variantIterator = candidate.realmGet$variants().iterator(); variantIterator.hasNext(); ) {
                ItemVariant variant = (ItemVariant) variantIterator.next();
                if (!TextUtils.isEmpty(variantTitle) && variantTitle.equals(variant.getTitle())) {
                    product = candidate;
                    break;
                }
            }
        }
        return product;
    }

    /**
     * variantId must match a stored variant. getProductId is called on the lookup result without a
     * null check, and each lookup gets its own instance from Realm.a0().
     */
    public static CatalogItem findProductByVariantId(String variantId) {
        ItemVariant variant = findVariantByUniqueId(Realm.a0(), variantId);
        return findProductById(Realm.a0(), variant.getProductId());
    }

    /**
     * Same shape as findProductById, but on the "handle" field, with the same + "" conversion of a
     * null handle to "null".
     */
    public static CatalogItem findProductByHandle(Realm realm, String handle) {
        realm.c();
        RealmQuery<CatalogItem> query = new RealmQuery<CatalogItem>(realm, CatalogItem.class);
        query.b("handle", handle + "");
        return query.d();
    }

    /**
     * Only categories with hideFromSearch false are kept. Besides that, the given ids are joined
     * between an opening and a closing call on the query's internal objects.
     */
    public static RealmResults<Product> findVisibleCategoriesByIds(Realm realm, final RealmList<String> idsList) {
        realm.c();
        RealmQuery<Product> query = new RealmQuery<Product>(realm, Product.class);
        query.a("hideFromSearch", false);
        realm.c();
        realm.c();
        // open a group of OR-joined category conditions
        query.c.a();
        // The counter i skips the joining calls before the first id. For ids [x, y, z] the order
        // is: open, b(x), join, b(y), join, b(z), close. An empty list gives only the open and
        // close calls, with nothing between them.
        int i = 0;
        for (String id : idsList) {
            if (i != 0) {
                query.b.c();
                query.c.j();
            }
            query.b("categoryID", id);
            i++;
        }
        // The group opened before the loop is closed here, after the last id, and only then is the
        // query run.
        query.b.c();
        query.c.b();
        return query.c();
    }

    /**
     * Despite the name, this reads the CheckoutField class, with no condition on the query.
     * saveStoreRecord writes objects of the same class.
     */
    public static CheckoutField findFirstStoreConfig(Realm realm) {
        realm.c();
        return new RealmQuery<CheckoutField>(realm, CheckoutField.class).d();
    }

    /**
     * A null or empty showcaseId returns null before any query is built.
     */
    public static AppConfig findShowcaseById(Realm realm, String showcaseId) {
        if (TextUtils.isEmpty(showcaseId)) {
            return null;
        }
        realm.c();
        RealmQuery<AppConfig> query = new RealmQuery<AppConfig>(realm, AppConfig.class);
        query.b("id", showcaseId);
        return query.d();
    }

    public static StoreConfig findFirstAppSettingsRecord(Realm realm) {
        realm.c();
        return new RealmQuery<StoreConfig>(realm, StoreConfig.class).d();
    }

    /**
     * The variantId is compared against shopifyVariantUniqueId. findVariantByShopifyId builds the
     * identical query.
     */
    public static ItemVariant findVariantByUniqueId(Realm realm, String variantId) {
        realm.c();
        RealmQuery<ItemVariant> query = new RealmQuery<ItemVariant>(realm, ItemVariant.class);
        query.b("shopifyVariantUniqueId", variantId);
        return query.d();
    }

    /**
     * Picks the Properties row whose type is "WELCOME". findAbandonedCartMessage does the same
     * with "ABANDONED".
     */
    public static Properties findWelcomeMessage() {
        Realm realm = Realm.a0();
        realm.c();
        RealmQuery<Properties> query = new RealmQuery<Properties>(realm, Properties.class);
        query.b("type", "WELCOME");
        return query.d();
    }

    /**
     * Looks up a Credential by id on a fresh Realm.a0() instance. If it is found, its row is
     * removed inside a transaction. An id with no match does nothing.
     */
    public static void deleteCartItemById(String itemId) {
        Realm realm = Realm.a0();
        realm.c();
        RealmQuery<Credential> query = new RealmQuery<Credential>(realm, Credential.class);
        query.b("id", itemId);
        Credential items = query.d();
        if (items != null) {
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            // These checks run after beginTransaction and are outside any try block. A failing
            // check throws to the caller, and the closing realm.e() below is not reached.
            if (!(items instanceof RealmObjectProxy)) {
                throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
            }
            ObjectRow checkedRow = ((RealmObjectProxy) items).Db().c;
            if (checkedRow == null) {
                throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            if (((RealmObjectProxy) items).Db().d == null) {
                throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            ((RealmObjectProxy) items).Db().d.c();
            ObjectRow checkedRow2 = ((RealmObjectProxy) items).Db().c;
            // The row is removed through its table by object key. The proxy's row reference is
            // then replaced with InvalidRow.INSTANCE, so the Java object no longer points at the
            // removed row.
            checkedRow2.getTable().A(checkedRow2.getObjectKey());
            ((RealmObjectProxy) items).Db().c = InvalidRow.INSTANCE;
            realm.e();
        }
    }

    /**
     * Sets the flag on the first Item row, inside a transaction opened before the query. Any
     * exception is printed and not rethrown.
     */
    public static void setFirstConfigFlag(Boolean flag) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            realm.c();
            Item appConfig = new RealmQuery<Item>(realm, Item.class).d();
            appConfig.setConfigFlag(flag);
            realm.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same transaction pattern as setFirstConfigFlag, writing setFirstValue on the first Item row.
     */
    public static void setFirstConfigValue(String value) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            realm.c();
            Item appConfig = new RealmQuery<Item>(realm, Item.class).d();
            appConfig.setFirstValue(value);
            realm.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern again, writing setSecondValue on the first Item row.
     */
    public static void setSecondConfigValue(String value) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            realm.c();
            Item appConfig = new RealmQuery<Item>(realm, Item.class).d();
            appConfig.setSecondValue(value);
            realm.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three paths. When translation is off, the list is posted unchanged to the main
     * looper in a ListDispatchTask. When translation is on and the list is empty, the callback
     * runs at once on the calling thread with (true, blogs). Otherwise translateBlogs runs, and
     * its result is posted to the main looper as a ListUpdateTask carrying the original list.
     */
    public static void fetchBlogsAsync(final List blogs, final CompletionCallback callback) {
        try {
            if (TranslationApi.isTranslationEnabled()) {
                if (blogs.isEmpty()) {
                    callback.onResult(true, blogs);
                } else {
                    // The posted task gets both the translation response and the original blogs
                    // list. The caller's callback is therefore always reached on the main thread
                    // for this path, whatever thread translateBlogs answers on.
                    TranslationHelper.translateBlogs(blogs, new CompletionCallback() {
                        @Override
                        public void onResult(boolean success, @Nullable Object... response) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new ListUpdateTask(success, response, callback, blogs, 3));
                        }
                    });
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ListDispatchTask(blogs, callback, 2));
            }
        } catch (Exception e) {
            // An exception raised while starting any path reports false on the calling thread, not
            // on the main looper.
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Same threading rules as fetchBlogsAsync, using translateCollections.
     */
    public static void fetchCollectionsAsync(final List items, final CompletionCallback callback) {
        try {
            if (TranslationApi.isTranslationEnabled()) {
                if (items.isEmpty()) {
                    callback.onResult(true, items);
                } else {
                    TranslationHelper.translateCollections(items, new CompletionCallback() {
                        @Override
                        public void onResult(boolean result, @Nullable Object... response) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new ListUpdateTask(result, response, callback, items, 2));
                        }
                    });
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ListDispatchTask(items, callback, 1));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    // Marks the menu items that reference the given collections and copies the category data onto them
    public static void linkCategoryMenuItems(ArrayList<String> collectionIdsWithAssignedCategoryId) {
        // One transaction spans every collection id. The MenuItem lookups use a second instance
        // from Realm.a0(), while the category lookup uses the instance that opened the
        // transaction. No try block is present, so exceptions reach the caller.
        Realm realm = Realm.a0();
        if (realm.I()) {
            realm.e();
        }
        realm.beginTransaction();

        for (String collectionId : collectionIdsWithAssignedCategoryId) {
            // The category may be missing; the menu items are still marked below in that case.
            Product categoryFromDb = findCategoryByCategoryId(realm, collectionId);
            Realm bubbleRealm = Realm.a0();
            bubbleRealm.c();
            RealmQuery<MenuItem> dataQuery = new RealmQuery<MenuItem>(bubbleRealm, MenuItem.class);
            dataQuery.b("shopifyReferenceUniqueId", collectionId);
            RealmResults dataResults = dataQuery.c();
            for (Iterator it = dataResults.iterator(); it.hasNext(); ) {
                MenuItem menuItem = (MenuItem) it.next();
                // hasCategory is set for each matching menu item, even without a category.
                // categoryId is copied only when the category exists, and imageUrl only when it
                // also has an image.
                menuItem.setHasCategory(Boolean.TRUE);
                if (categoryFromDb != null) {
                    menuItem.setCategoryId(categoryFromDb.getCategoryId());
                    if (categoryFromDb.getImage() != null) {
                        menuItem.setImageUrl(categoryFromDb.getImage().getUrl());
                    }
                }
            }
        }

        realm.e();
    }

    /**
     * Passes each Blog to realm.W inside one transaction. An empty list still opens and closes the
     * transaction, and exceptions are printed and swallowed.
     */
    public static void saveObjectList(List<Blog> list) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            Iterator<Blog> it = list.iterator();
            while (it.hasNext()) {
                Blog item = it.next();
                realm.W(item);
            }
            realm.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same single-transaction loop as saveObjectList, for Product objects.
     */
    public static void saveProductList(List<Product> list) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            Iterator<Product> it = list.iterator();
            while (it.hasNext()) {
                Product item = it.next();
                realm.W(item);
            }
            realm.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same ContentItem object it was given after the write, or null if any step
     * throws.
     */
    public static ContentItem saveObject(ContentItem item) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            realm.W(item);
            realm.e();
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Before each product is written, any stored product with the same id lends its favourite flag
     * and favoriteSequnce to the incoming object. A refreshed product therefore keeps the user's
     * favourite state and position.
     */
    public static void saveProductListMergingIds(List<CatalogItem> products) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            for (CatalogItem product : products) {
                // This lookup runs inside the open transaction, on the same instance, so a product
                // written earlier in this loop can already be found.
                CatalogItem foundProduct = findProductById(realm, product.getIdIfValid());
                if (foundProduct != null) {
                    product.markFavouriteAt(foundProduct.realmGet$favourite(), foundProduct.realmGet$favoriteSequnce());
                }
                realm.W(product);
            }
            realm.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same single-transaction loop, for Message objects.
     */
    public static void saveMessageList(List<Message> list) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            Iterator<Message> it = list.iterator();
            while (it.hasNext()) {
                Message item = it.next();
                realm.W(item);
            }
            realm.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one Page in its own transaction, with exceptions printed and swallowed.
     */
    public static void saveItem(Page page) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            realm.W(page);
            realm.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-product version of saveProductListMergingIds. Here the favourite lookup happens
     * before the transaction is opened.
     */
    public static void saveProductMergingId(CatalogItem product) {
        try {
            Realm realm = Realm.a0();
            CatalogItem foundProduct = findProductById(realm, product.getIdIfValid());
            if (foundProduct != null) {
                product.markFavouriteAt(foundProduct.realmGet$favourite(), foundProduct.realmGet$favoriteSequnce());
            }
            // The realm.I()/realm.e() check appears twice in a row; the second only matters if the
            // first leaves realm.I() true.
            if (realm.I()) {
                realm.e();
            }
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            realm.W(product);
            realm.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure only a fixed log line is written with tag showcaseTest; the exception itself is
     * not logged.
     */
    public static void saveShowcaseList(List<AppConfig> list) {
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            Iterator<AppConfig> it = list.iterator();
            while (it.hasNext()) {
                AppConfig item = it.next();
                realm.W(item);
            }
            realm.e();
        } catch (Exception e) {
            Log.e("showcaseTest", "updateDbShowcaseList2");
        }
    }

    /**
     * A null list returns without opening an instance. Exceptions during the writes are dropped
     * without any log.
     */
    public static void saveCollectionList(RealmList<AppPlugin> list) {
        if (list == null) {
            return;
        }
        try {
            Realm realm = Realm.a0();
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            Iterator<AppPlugin> it = list.iterator();
            while (it.hasNext()) {
                AppPlugin item = it.next();
                realm.W(item);
            }
            realm.e();
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * Same threading rules as fetchBlogsAsync, using translateProducts.
     */
    public static void fetchProductListAsync(final List products, final CompletionCallback callback) {
        try {
            if (TranslationApi.isTranslationEnabled()) {
                if (products.isEmpty()) {
                    callback.onResult(true, products);
                } else {
                    TranslationHelper.translateProducts(products, new CompletionCallback() {
                        @Override
                        public void onResult(boolean success, @Nullable Object... response) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new ListUpdateTask(success, response, callback, products, 1));
                        }
                    });
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ListDispatchTask(products, callback, 3));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Start index of a page, or null when the page starts past the end. With PAGE_SIZE 20 and
     * totalSize 45: page 2 gives 40, and page 3 gives 60 > 45, so null. The comparison is <=, so
     * page 2 of exactly 40 rows gives 40, which leads to an empty page rather than null.
     */
    public static Integer pageStartOffset(int page, int totalSize) {
        return PAGE_SIZE * page <= totalSize ? PAGE_SIZE * page : null;
    }

    /**
     * Writes the record on the given instance and returns the same object, or null when anything
     * throws.
     */
    public static CustomerAccount saveAppSettings(Realm realm, CustomerAccount record) {
        try {
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            realm.W(record);
            realm.e();
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * End index of a page, exclusive, capped at totalSize. With PAGE_SIZE 20 and totalSize 45,
     * page 0 gives 20 and page 2 gives min(60, 45) = 45. Together with pageStartOffset, page 2
     * becomes subList(40, 45).
     */
    public static Integer pageEndOffset(int page, int totalSize) {
        return (PAGE_SIZE * page) + PAGE_SIZE <= totalSize ? (PAGE_SIZE * page) + PAGE_SIZE : totalSize;
    }

    /**
     * When translation is off, a BackgroundTask with the product is posted to the main looper.
     * When it is on, every outcome goes through c, which posts a ResultDispatch carrying the
     * product to the main looper.
     */
    public static void fetchProductDetailsAsync(final CatalogItem product, final CompletionCallback callback) {
        try {
            if (TranslationApi.isTranslationEnabled()) {
                CompletionCallback c = new CompletionCallback() {
                    @Override
                    public void onResult(boolean processed, @Nullable Object... response) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new ResultDispatch(processed, response, callback, product));
                    }
                };
                // LangShop is checked before Weglot, so with both enabled this path is taken and
                // reports false without translating. Only the Weglot branch sends the product out.
                if (AppPlugin.isLangshopEnabled()) {
                    c.onResult(false);
                } else if (AppPlugin.isWeglotEnabled()) {
                    // The product's texts are gathered into TranslationItems.
                    // ProductUpdateCallback gets the same list and the product, and then reports
                    // through c.
                    ArrayList<TranslationItem> list = TranslationApi.buildProductItems(product, 0);
                    TranslationApi.translateWithWeglot(TranslationApi.getWeglotUrl(), list, new ProductUpdateCallback(list, product, c));
                } else {
                    c.onResult(false);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new BackgroundTask(product, callback));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Wipes the database and, depending on the flags, the stored preferences, while keeping some
     * data. Credential rows are kept always. Link rows and one settings record are kept only when
     * isLoggedIn is true. The Realm work runs in a single transaction, and the preference edits
     * follow it.
     */
    public static void resetUserData(Realm realm, Context context, boolean isLoggedIn, boolean shouldProductDataBeKept) {
        try {
            // This record starts empty and only receives values in the logged-in branch. Whether
            // it is written back depends on the id check after the tables are cleared.
            final CustomerAccount dataRecord = new CustomerAccount();

            realm.c();
            RealmQuery<Link> checkoutFieldsQuery = new RealmQuery<Link>(realm, Link.class);
            RealmResults collectionList = checkoutFieldsQuery.c();
            // The results are live, so the Links are copied before the tables are cleared, as the
            // cart items are below.
            ArrayList<Link> backUpLinks = new ArrayList<Link>();
            // Each copy carries only uid, title, summary, body and pinned, so any other Link field
            // is lost across the reset.
            for (Iterator it = collectionList.iterator(); it.hasNext(); ) {
                Link link = (Link) it.next();
                Link newLink = new Link();
                newLink.setUid(link.getUid());
                newLink.setTitle(link.getTitle());
                newLink.setSummary(link.getSummary());
                newLink.setBody(link.getBody());
                newLink.setPinned(link.getPinned());
                backUpLinks.add(newLink);
            }

            Realm bubbleRealm = Realm.a0();
            bubbleRealm.c();
            RealmQuery<Credential> cartItemQuery = new RealmQuery<Credential>(bubbleRealm, Credential.class);
            RealmResults cartItems = cartItemQuery.c();

            ArrayList<Credential> backUpCartItems = new ArrayList<Credential>();

            // The Credential rows are read through a separate Realm.a0() instance, and only uid,
            // login and token are copied.
            if (cartItems.size() > 0) {
                for (Iterator it = cartItems.iterator(); it.hasNext(); ) {
                    Credential cartItem = (Credential) it.next();
                    Credential newItem = new Credential();
                    newItem.uid = cartItem.uid;
                    newItem.login = cartItem.login;
                    newItem.token = cartItem.token;
                    backUpCartItems.add(newItem);
                }
            }

            // Settings fields are copied from the first CustomerAccount. Each favourite product's
            // sequence is recorded in BelritoApplication.favoriteSequences, keyed by product id,
            // so the order can be rebuilt after the tables are cleared.
            if (isLoggedIn) {
                CustomerAccount appSettings = findFirstAppSettings(realm);
                if (appSettings != null) {
                    dataRecord.id = appSettings.getId();
                    dataRecord.productsSequence = appSettings.getProductsSequence();
                    dataRecord.collectionsSequence = appSettings.getCollectionsSequence();
                    dataRecord.showcases = appSettings.showcases;
                    dataRecord.blogs = appSettings.blogs;
                    dataRecord.pages = appSettings.getPages();
                    dataRecord.messages = appSettings.getMessages();
                }
                RealmResults favouriteProducts = findFavouriteProducts(realm);
                if (favouriteProducts.size() > 0) {
                    for (Iterator it = favouriteProducts.iterator(); it.hasNext(); ) {
                        CatalogItem product = (CatalogItem) it.next();
                        BelritoApplication application = BelritoApplication.instance;
                        String productId = product.getIdIfValid();
                        int favoriteSequence = product.realmGet$favoriteSequnce();
                        // The map is created on first use and never cleared here. Existing entries
                        // stay, and an id already present has its sequence overwritten.
                        if (application.favoriteSequences == null) {
                            application.favoriteSequences = new LinkedHashMap<>();
                        }
                        // favouriteProducts comes sorted by favoriteSequnce ascending, so the
                        // LinkedHashMap keeps that order. For example, sequences 3, 1, 2 are
                        // inserted as 1, 2, 3.
                        application.favoriteSequences.put(productId, favoriteSequence);
                    }
                }
            }

            // All reads and copies above are finished before this transaction starts, because the
            // clearing loop below removes the rows they came from.
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();

            realm.c();
            // clear every table of the schema
            for (RealmObjectSchema objectSchema : realm.q.e()) {
                realm.q.h(objectSchema.g()).e();
            }

            // The cart copies go back after the tables are cleared.
            if (!backUpCartItems.isEmpty()) {
                for (Credential cartItem : backUpCartItems) {
                    realm.W(cartItem);
                }
            }

            // Link copies and the settings record are written back only for a logged-in user. A
            // logged-out reset keeps only the Credential copies.
            if (isLoggedIn) {
                // Only a record whose copied id is 1 is restored. saveAppSettingsWithDate creates
                // its record with id 1 as well.
                if (1 == dataRecord.id) {
                    realm.W(dataRecord);
                }
                // These Link copies were made before the tables were cleared.
                if (backUpLinks.size() > 0) {
                    for (Iterator it = backUpLinks.iterator(); it.hasNext(); ) {
                        Link collection = (Link) it.next();
                        realm.W(collection);
                    }
                }
            }
            realm.e();

            // This editor collects removals and is applied once at the end. The language and
            // currency keys below use BelritoApplication's preferences with commit() instead, so
            // they are written synchronously and apart from this editor.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

            // Logout path: the stored session keys are removed, and the in-memory session on
            // BelritoApplication.instance is cleared and marked logged out.
            if (!isLoggedIn) {
                editor.remove("loginToken");
                editor.remove("shopifyToken");
                editor.remove("email");
                editor.remove("subscribedToPush");
                editor.remove("basketItems");

                BelritoApplication.instance.clearUserSession();
                editor.remove("favoriteteList");
                BelritoApplication.instance.setLoggedIn(Boolean.FALSE);
                BelritoApplication.instance.customer = null;
                BelritoApplication.instance.token = null;
            }

            // here is removing data that have been stored in the shared preferences
            if (!shouldProductDataBeKept) {
                editor.remove("regId");
                editor.putBoolean("isFirstEnterSuccess", false);
                editor.remove("initialDataJson");
                editor.remove("reviewSortJson");
                editor.remove("pageJson");
                editor.remove("blogJson");
                editor.remove("showcaseJson");
                editor.remove("discountCode");
                editor.remove("currencyCode");
                editor.remove("countryCurrency");
                BelritoApplication.instance.preferences.edit().remove("languageCode").commit();
                BelritoApplication.instance.preferences.edit().remove("shopneyMCSelectedCurrencyCode").commit();
                BelritoApplication.instance.preferences.edit().remove("shopneyMCChanged").commit();
                BelritoApplication.instance.setSelectedCurrency(null);
                TextUtil.resetState();
            }
            // A single apply() here writes both groups of removals above.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same write pattern as saveAppSettings, for a CheckoutField, returning the given object or
     * null.
     */
    public static CheckoutField saveStoreRecord(CheckoutField record, Realm realm) {
        try {
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            realm.W(record);
            realm.e();

            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Properties findAbandonedCartMessage() {
        Realm realm = Realm.a0();
        realm.c();
        RealmQuery<Properties> query = new RealmQuery<Properties>(realm, Properties.class);
        query.b("type", "ABANDONED");
        return query.d();
    }

    /**
     * When a first CustomerAccount exists, its pageUrl and date are changed in place inside a
     * transaction, and that stored object is returned. Otherwise a new record with id 1 is built
     * and saved through saveAppSettings. The new object is returned even if that save fails and
     * returns null.
     */
    public static CustomerAccount saveAppSettingsWithDate(Realm realm, String pageUrl, Date pageUpdatedDate) {
        CustomerAccount pageSyncDate = findFirstAppSettings(realm);
        if (pageSyncDate != null) {
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            pageSyncDate.setPageUrl(pageUrl);
            pageSyncDate.setPageUpdatedDate(pageUpdatedDate);
            realm.e();
        } else {
            pageSyncDate = new CustomerAccount();
            pageSyncDate.setId(1);
            pageSyncDate.setPageUrl(pageUrl);
            pageSyncDate.setPageUpdatedDate(pageUpdatedDate);
            saveAppSettings(realm, pageSyncDate);
        }
        return pageSyncDate;
    }


    /**
     * Reads the first Item row. findSortedMessages uses it to decide its filter.
     */
    public static Item findFirstAppConfig(Realm realm) {
        realm.c();
        return new RealmQuery<Item>(realm, Item.class).d();
    }

    /**
     * callback must also be a LegacyResultCallback, because the empty-list and error paths cast
     * it. In all translation cases the outcome goes through a ResultForwarder wrapping the
     * callback and the showcases.
     */
    public static void translateShowcaseList(final List showcases, final CompletionCallback callback) {
        try {
            if (TranslationApi.isTranslationEnabled()) {
                // An empty list is answered at once, on the calling thread, without any
                // translation request.
                if (showcases.isEmpty()) {
                    ((LegacyResultCallback) callback).onResult(true, showcases);
                } else {
                    ResultForwarder taskTranslate = new ResultForwarder(callback, showcases);
                    // LangShop takes precedence over Weglot. Both use buildShowcaseItems and a
                    // ProductMergeCallback over the same list, and differ only in the request
                    // method and URL.
                    if (AppPlugin.isLangshopEnabled()) {
                        ArrayList<TranslationItem> collectionList = TranslationApi.buildShowcaseItems(showcases);
                        TranslationApi.translateWithLangShop("https://api.langshop.app/translate", collectionList,
                                new ProductMergeCallback(collectionList, showcases, taskTranslate));
                    } else if (AppPlugin.isWeglotEnabled()) {
                        ArrayList<TranslationItem> collectionList = TranslationApi.buildShowcaseItems(showcases);
                        TranslationApi.translateWithWeglot(TranslationApi.getWeglotUrl(), collectionList,
                                new ProductMergeCallback(collectionList, showcases, taskTranslate));
                    } else {
                        // No provider is enabled, so failure is reported through the forwarder
                        // with an empty response array.
                        taskTranslate.onResult(false, new Object[0]);
                    }
                }
            } else {
                // Translation is off, so the untouched list is posted to the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ListDispatchTask(showcases, callback, 4));
            }
        } catch (Exception e) {
            // On error a fixed line is logged, and false is reported through the cast callback on
            // the calling thread.
            Log.e("showcaseTest", "updateShowcaseList2");
            ((LegacyResultCallback) callback).onResult(false, new Object[0]);
        }
    }

    /**
     * Returns the uid of each Credential row, in result order.
     */
    public static ArrayList<String> findCartItemIds() {
        Realm bubbleRealm = Realm.a0();
        bubbleRealm.c();
        RealmQuery<Credential> cartItemQuery = new RealmQuery<Credential>(bubbleRealm, Credential.class);
        RealmResults items = cartItemQuery.c();
        ArrayList<String> ids = new ArrayList<String>();
        if (items.size() > 0) {
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                ids.add(((Credential) it.next()).uid);
            }
            return ids;
        }
        // When there are no rows, the result is null, not an empty list; callers must check for
        // null.
        return null;
    }

    /**
     * Same write pattern for a StoreConfig. A failure falls through the catch to the null return.
     */
    public static StoreConfig saveShippingRecord(StoreConfig record, Realm realm) {
        try {
            if (realm.I()) {
                realm.e();
            }
            realm.beginTransaction();
            realm.W(record);
            realm.e();
            return record;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only categories with hideFromSearch false are kept, sorted by "name" in ascending order.
     */
    public static RealmResults<Product> queryVisibleCategories(Realm realm) {
        realm.c();
        RealmQuery<Product> query = new RealmQuery<Product>(realm, Product.class);
        query.a("hideFromSearch", false);
        realm.c();
        query.h("name", Sort.ASCENDING);
        return query.c();
    }

    /**
     * Picks the Product whose handle matches. A null handle is passed as is, with no + ""
     * conversion as in findProductByHandle.
     */
    public static Product findCategoryByHandle(Realm realm, String handle) {
        realm.c();
        RealmQuery<Product> query = new RealmQuery<Product>(realm, Product.class);
        query.b("handle", handle);
        return query.d();
    }

    /**
     * Matches on "categoryID". linkCategoryMenuItems calls this with collection ids.
     */
    public static Product findCategoryByCategoryId(Realm realm, String categoryId) {
        realm.c();
        RealmQuery<Product> query = new RealmQuery<Product>(realm, Product.class);
        query.b("categoryID", categoryId);
        return query.d();
    }

    public static MenuItem findMenuItemById(String id) {
        Realm realm = Realm.a0();
        realm.c();
        RealmQuery<MenuItem> query = new RealmQuery<MenuItem>(realm, MenuItem.class);
        query.b("id", id);
        return query.d();
    }

    /**
     * Builds the menu items for a parent and menu, with "title" passed to query.e, sorted by
     * sequence. Only the slice for pageIndex is returned. A page past the end gives null, and the
     * result is a subList view of the RealmResults.
     */
    public static List<MenuItem> findMenuItemsPage(Realm realm, String parentId, String menuId, int pageIndex) {
        realm.c();
        RealmQuery<MenuItem> query = new RealmQuery<MenuItem>(realm, MenuItem.class);
        query.b("parentId", parentId);
        query.e("title");
        query.b("menuId", menuId);
        query.h("sequence", Sort.ASCENDING);
        RealmResults<MenuItem> menuItems = query.c();
        Integer from = pageStartOffset(pageIndex, menuItems.size());
        Integer to = pageEndOffset(pageIndex, menuItems.size());
        // With 45 items, page 0 is items 0–19, page 2 is items 40–44, and page 3 gives null.
        return from != null ? menuItems.subList(from, to) : null;
    }

    /**
     * The page is sliced first and hidden items are dropped afterwards. A page of 20 items with 3
     * hidden returns 17, and later pages are not shifted to fill the gap.
     */
    public static List<MenuItem> findVisibleMenuItemsPage(Realm realm, String parentId, String menuId, int pageIndex) {
        realm.c();
        RealmQuery<MenuItem> query = new RealmQuery<MenuItem>(realm, MenuItem.class);
        query.b("parentId", parentId);
        query.b("menuId", menuId);
        query.h("sequence", Sort.ASCENDING);
        RealmResults<MenuItem> menuItems = query.c();
        Integer from = pageStartOffset(pageIndex, menuItems.size());
        Integer to = pageEndOffset(pageIndex, menuItems.size());

        if (from != null) {
            ArrayList<MenuItem> result = new ArrayList<MenuItem>();
            for (MenuItem item : menuItems.subList(from, to)) {
                if (!item.isHidden()) {
                    result.add(item);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Returns the facebookUrl field of the first StoreConfig, read on a fresh Realm.a0() instance.
     */
    public static String getCurrentStoreName() {
        Realm realm = Realm.a0();
        StoreConfig storeConfig = findFirstAppSettingsRecord(realm);
        return storeConfig.facebookUrl;
    }

    /**
     * Only favourite products, ordered by favoriteSequnce ascending. resetUserData uses this order
     * to rebuild BelritoApplication.favoriteSequences.
     */
    public static RealmResults<CatalogItem> findFavouriteProducts(Realm realm) {
        realm.c();
        RealmQuery<CatalogItem> query = new RealmQuery<CatalogItem>(realm, CatalogItem.class);
        query.a("isFavourite", true);
        query.h("favoriteSequnce", Sort.ASCENDING);
        return query.c();
    }

    /**
     * Returns the website field of the first StoreConfig.
     */
    public static String getCurrentStoreCurrency() {
        Realm realm = Realm.a0();
        StoreConfig storeConfig = findFirstAppSettingsRecord(realm);
        return storeConfig.website;
    }

    /**
     * All AppPlugin rows, read on a fresh Realm.a0() instance with no conditions.
     */
    public static RealmResults<AppPlugin> findAllCollections() {
        Realm realm = Realm.a0();
        realm.c();
        return new RealmQuery<AppPlugin>(realm, AppPlugin.class).c();
    }

    /**
     * Builds exactly the same query as findVariantByUniqueId on shopifyVariantUniqueId.
     */
    public static ItemVariant findVariantByShopifyId(Realm realm, String variantId) {
        realm.c();
        RealmQuery<ItemVariant> query = new RealmQuery<ItemVariant>(realm, ItemVariant.class);
        query.b("shopifyVariantUniqueId", variantId);
        return query.d();
    }

    /**
     * Any exception while querying is printed, and null is returned, the same as when nothing
     * matches.
     */
    public static Message findMessageById(Realm realm, String messageId) {
        Message messagesResult = null;
        try {
            realm.c();
            RealmQuery<Message> query = new RealmQuery<Message>(realm, Message.class);
            query.b("id", messageId);
            messagesResult = query.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messagesResult;
    }

    /**
     * The visibility flag comes from findFirstAppConfig on a fresh Realm.a0() instance, not from
     * the realm passed in. Both branches sort by sequence and pass "type" to query.e and
     * "parentId" to query.f. Only the restricted branch adds the type predicate.
     */
    public static RealmResults<Message> findSortedMessages(Realm realm) {
        Item appSettings = findFirstAppConfig(Realm.a0());
        if (appSettings.isAllMessagesVisible()) {
            realm.c();
            RealmQuery<Message> query = new RealmQuery<Message>(realm, Message.class);
            realm.c();
            query.h("sequence", Sort.ASCENDING);
            query.e("type");
            query.f("parentId");
            return query.c();
        } else {

            realm.c();
            RealmQuery<Message> query = new RealmQuery<Message>(realm, Message.class);
            realm.c();
            query.h("sequence", Sort.ASCENDING);
            query.e("type");
            Case checkedInt = Case.SENSITIVE;
            realm.c();
            io.realm.n0_2 dictionary = new io.realm.n0_2(new io.realm.j1_2("SHOPNEY_MESSAGE"));
            realm.c();
            // filter: type != the given value
            TableQuery tableQuery = query.c;
            OsKeyPathMapping osKeyPathMapping = realm.o().e;
            // The predicate text is TableQuery.d("type") followed by " != $0". In Realm's query
            // language $0 is bound to the first argument, here the value built from
            // "SHOPNEY_MESSAGE".
            StringBuilder sb = new StringBuilder();
            sb.append(TableQuery.d("type"));
            sb.append(" != $0");
            tableQuery.j.a(tableQuery, osKeyPathMapping, sb.toString(), dictionary);
            tableQuery.k = false;
            query.f("parentId");
            return query.c();
        }
    }

    public static Page findPageByHandle(String handle) {
        Realm realm = Realm.a0();
        realm.c();
        RealmQuery<Page> query = new RealmQuery<Page>(realm, Page.class);
        query.b("handle", handle);
        return query.d();
    }

    public static Page findPageById(String id) {
        Realm realm = Realm.a0();
        realm.c();
        RealmQuery<Page> query = new RealmQuery<Page>(realm, Page.class);
        query.b("id", id);
        return query.d();
    }

    /**
     * Menu items of one menu with "parentId" passed to query.f, sorted by sequence, with no
     * paging.
     */
    public static RealmResults<MenuItem> findMenuItemsByMenuId(Realm realm, String menuId) {
        realm.c();
        RealmQuery<MenuItem> query = new RealmQuery<MenuItem>(realm, MenuItem.class);
        query.f("parentId");
        query.b("menuId", menuId);
        query.h("sequence", Sort.ASCENDING);
        return query.c();
    }

    /**
     * Paged version of the root-item query above, also passing "title" to query.e. It uses the
     * same start and end offsets as findMenuItemsPage.
     */
    public static List<MenuItem> findRootMenuItemsPage(Realm realm, String menuId, int pageIndex) {
        realm.c();
        RealmQuery<MenuItem> query = new RealmQuery<MenuItem>(realm, MenuItem.class);
        query.f("parentId");
        query.b("menuId", menuId);
        query.e("title");
        query.h("sequence", Sort.ASCENDING);
        RealmResults<MenuItem> menuItems = query.c();
        Integer from = pageStartOffset(pageIndex, menuItems.size());
        Integer to = pageEndOffset(pageIndex, menuItems.size());
        return from != null ? menuItems.subList(from, to) : null;
    }

    public static List<MenuItem> findVisibleRootMenuItemsPage(Realm realm, String menuId, int pageIndex) {
        realm.c();
        RealmQuery<MenuItem> query = new RealmQuery<MenuItem>(realm, MenuItem.class);
        query.f("parentId");
        query.b("menuId", menuId);
        query.h("sequence", Sort.ASCENDING);
        RealmResults<MenuItem> menuItems = query.c();
        Integer from = pageStartOffset(pageIndex, menuItems.size());
        Integer to = pageEndOffset(pageIndex, menuItems.size());

        // As in findVisibleMenuItemsPage, hidden items are removed only after slicing, so a page
        // can hold fewer than PAGE_SIZE items.
        if (from != null) {
            ArrayList<MenuItem> result = new ArrayList<MenuItem>();
            for (MenuItem item : menuItems.subList(from, to)) {
                if (!item.isHidden()) {
                    result.add(item);
                }
            }

            return result;
        }
        return null;
    }

    /**
     * The first CustomerAccount is read with no conditions. resetUserData and
     * saveAppSettingsWithDate rely on it as the single settings record.
     */
    public static CustomerAccount findFirstAppSettings(Realm realm) {
        realm.c();
        return new RealmQuery<CustomerAccount>(realm, CustomerAccount.class).d();
    }

    /**
     * Page length for pageStartOffset and pageEndOffset. With 20, page 1 covers indices 20 to 39.
     */
    private static int PAGE_SIZE = 20;
}
