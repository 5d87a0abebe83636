/*
 * Checks the app's local Realm store end to end under Robolectric: products come from the local
 * Storefront through ShopifyRepository, other records are written directly with store(), and
 * everything is read back through RealmQueries as the screens read it. Helpers build the records
 * (menu entries, messages, categories, variants) and wrap the asynchronous loads, so each test
 * starts a load, blocks with waitFor until its callback flags success, then asserts. The later
 * tests pin down the rules the jobs rest on: visibility filters, sort orders, price fallbacks, and
 * what a reset or a Realm.init restart keeps.
 */
package com.belrito;

import static com.belrito.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.RealmQueries;
import app.graphql.ShopifyRepository;
import app.model.CatalogItem;
import app.model.CheckoutField;
import app.model.Credential;
import app.model.CustomerAccount;
import app.model.Item;
import app.model.ItemOption;
import app.model.ItemVariant;
import app.model.Link;
import app.model.MenuItem;
import app.model.Message;
import app.model.Preference2;
import app.model.Product;
import app.model.Properties;
import app.model.StoreConfig;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.m0_2;

/**
 * The local store: what the app keeps through RealmQueries (products and collections from the local
 * Storefront, the rest as the app's code builds it), read back as the screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Ids in the gid form the Storefront answers with; the tests compare stored ids against these,
     * so the prefix built by id() has to match the stored form exactly.
     */
    private static final String TEE = id("Product/1001");
    private static final String BRETON = id("Product/1002");
    private static final String GRAPHIC = id("Product/1003");
    private static final String SHOES = id("Collection/3005");

    private BelritoApplication app;

    @Before
    public void setUp() {
        // The Robolectric application is the app's own class, whose preferences, token and login
        // state the reset tests inspect.
        app = (BelritoApplication) RuntimeEnvironment.getApplication();
    }

    /** Reads the products of these variants from the Storefront; the app saves them on the way. */
    private static void loadProducts(String... variantIds) {
        // done takes the callback's success flag, so waitFor returns only after a successful load;
        // a failed load never sets it true.
        AtomicBoolean done = new AtomicBoolean();
        ShopifyRepository.fetchProductsByVariantIds(Arrays.asList(variantIds), (success, args) -> done.set(success));
        waitFor(done::get);
    }

    /** A Storefront id as the Storefront answers it (the gid). */
    private static String id(String path) {
        return "gid://shopify/" + path;
    }

    private static String variant(String number) {
        return id("ProductVariant/" + number);
    }

    /** Writes the objects in one transaction, as the app's save helpers do. */
    private static void store(RealmObject... objects) {
        Realm realm = Realm.a0();
        // All the objects go in under one beginTransaction, so a test's records are written
        // together and in argument order.
        realm.beginTransaction();
        for (RealmObject object : objects) {
            realm.W(object);
        }
        realm.e();
    }

    /** Marks or unmarks a stored product, as the product screen's favourite button does. */
    private static void favourite(String id, boolean favourite) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // findProductById must find a stored product here, so this runs only after loadProducts
        // has saved it; true appends the product after the existing favourites, false drops it
        // from the list.
        RealmQueries.findProductById(realm, id).markFavouriteAtEnd(favourite);
        realm.e();
    }

    private static List<String> favouriteIds() {
        List<String> ids = new ArrayList<>();
        // The ids come out in the order findFavouriteProducts returns them, which the tests treat
        // as the favourite order.
        for (CatalogItem item : RealmQueries.findFavouriteProducts(m0_2.a0())) {
            ids.add(item.getIdIfValid());
        }
        return ids;
    }

    /**
     * Every entry is in the "main" menu; a null parentId makes a root entry, and sequence is what
     * the paging tests order by.
     */
    private static MenuItem menuItem(String id, String parentId, int sequence, boolean hidden) {
        MenuItem item = new MenuItem();
        item.id = id;
        item.menuId = "main";
        item.parentId = parentId;
        item.title = "Entry " + id;
        item.sequence = sequence;
        item.hidden = hidden;
        return item;
    }

    private static List<String> menuIds(List<MenuItem> items) {
        List<String> ids = new ArrayList<>();
        for (MenuItem item : items) {
            ids.add(item.id);
        }
        return ids;
    }

    private static Message message(String id, int sequence, String type, String parentId) {
        Message message = new Message();
        message.id = id;
        message.sequence = sequence;
        message.type = type;
        message.parentId = parentId;
        return message;
    }

    /**
     * The switches record always has uid "app", so a later store() of another one changes the
     * stored switch, as the message test relies on; allMessagesVisible decides which message types
     * findSortedMessages returns.
     */
    private static Item switches(boolean allMessagesVisible) {
        Item item = new Item();
        item.setUid("app");
        item.setAllMessagesVisible(allMessagesVisible);
        return item;
    }

    /**
     * categoryID doubles as the name; hideFromSearch is the flag the visible-category queries
     * filter on.
     */
    private static Product category(String id, boolean hidden) {
        Product category = new Product();
        category.categoryID = id;
        category.name = id;
        category.hideFromSearch = hidden;
        return category;
    }

    private static ItemVariant priced(Double price, String priceText) {
        ItemVariant variant = new ItemVariant();
        variant.price = price;
        variant.priceText = priceText;
        return variant;
    }

    // ---- jobs

    @Test
    public void savedProductsAreFoundByIdHandleAndVariant() {
        // Two variants store two products, tee and breton; lookups then work by product id, by
        // handle, by any variant of a stored product (100103 was never requested) and by variant
        // title, while the graphic product, never loaded, is absent.
        loadProducts(variant("100102"), variant("100201"));

        Realm realm = m0_2.a0();
        assertEquals("Classic Cotton Tee", RealmQueries.findProductById(realm, TEE).getNameIfValid());
        assertEquals(BRETON, RealmQueries.findProductByHandle(realm, "striped-breton-tee").getIdIfValid());
        assertEquals(TEE, RealmQueries.findProductByVariantId(variant("100103")).getIdIfValid());
        assertEquals(TEE, RealmQueries.findProductByVariantTitle("S / Black").getIdIfValid());
        assertEquals("S", RealmQueries.findVariantByUniqueId(realm, variant("100201")).getTitle());
        assertNull(RealmQueries.findProductById(realm, GRAPHIC));
    }

    @Test
    public void favouritesAreListedInTheOrderTheyWereMarked() {
        loadProducts(variant("100101"), variant("100201"), variant("100301"));
        // Marked in the order graphic, tee, breton; the first one marked gets favourite sequence
        // 0.
        favourite(GRAPHIC, true);
        favourite(TEE, true);
        favourite(BRETON, true);
        assertEquals(Arrays.asList(GRAPHIC, TEE, BRETON), favouriteIds());
        assertEquals(Integer.valueOf(0), RealmQueries.findProductById(m0_2.a0(), GRAPHIC).realmGet$favoriteSequnce());

        // Unmarking drops the tee; marking it again puts it at the end, not back in its old place.
        favourite(TEE, false);
        assertEquals(Arrays.asList(GRAPHIC, BRETON), favouriteIds());
        favourite(TEE, true);
        assertEquals(Arrays.asList(GRAPHIC, BRETON, TEE), favouriteIds());
    }

    @Test
    public void categoriesAndMenusArePagedByTheirVisibleEntries() {
        AtomicBoolean done = new AtomicBoolean();
        // With no cursor the load saves all ten collections; the visible list has Accessories
        // first and T-Shirts ninth.
        ShopifyRepository.loadShopifyCollections(app, null, done::set, new ArrayList());
        waitFor(done::get);
        List<Product> categories = RealmQueries.queryVisibleCategories(m0_2.a0());
        assertEquals(10, categories.size());
        assertEquals("Accessories", categories.get(0).name);
        assertEquals("T-Shirts", categories.get(8).name);

        List<RealmObject> menu = new ArrayList<>();
        // Root entries are built from m44 down to m0, so page order must come from sequence and
        // not from insertion; only m3 is hidden, and one child entry hangs under m0.
        for (int i = 44; i >= 0; i--) {
            menu.add(menuItem("m" + i, null, i, i == 3));
        }
        menu.add(menuItem("child", "m0", 0, false));
        ((MenuItem) menu.get(44)).shopifyReferenceUniqueId = SHOES;
        store(menu.toArray(new RealmObject[0]));
        // Index 44 of the list is m0 (built last), which references the SHOES collection; linking
        // gives it that category id, which the first-page check reads back.
        RealmQueries.linkCategoryMenuItems(new ArrayList<>(Arrays.asList(SHOES)));

        Realm realm = m0_2.a0();
        // Pages take 20 rows by sequence and drop hidden rows afterwards: page 0 covers m0 to m19
        // and loses m3, giving 19; page 1, m20 to m39, is a full 20; page 2 holds the last five,
        // m40 to m44; page 3 lies past the end and gives null, not an empty list.
        List<MenuItem> first = RealmQueries.findVisibleRootMenuItemsPage(realm, "main", 0);
        assertEquals(19, first.size());
        assertEquals(Arrays.asList("m0", "m1", "m2", "m4"), menuIds(first.subList(0, 4)));
        assertEquals(SHOES, first.get(0).getCategoryId());
        assertEquals(20, RealmQueries.findRootMenuItemsPage(realm, "main", 1).size());
        assertEquals(Arrays.asList("m40", "m41", "m42", "m43", "m44"),
                menuIds(RealmQueries.findVisibleRootMenuItemsPage(realm, "main", 2)));
        assertNull(RealmQueries.findVisibleRootMenuItemsPage(realm, "main", 3));
        // Child pages are keyed by parent id and menu id; the root pages above never include the
        // child entry.
        assertEquals(Arrays.asList("child"), menuIds(RealmQueries.findVisibleMenuItemsPage(realm, "m0", "main", 0)));
        assertEquals(Arrays.asList("child"), menuIds(RealmQueries.findMenuItemsPage(realm, "m0", "main", 0)));
    }

    @Test
    public void appAndStoreSettingsAreStoredAndRead() {
        Realm realm = m0_2.a0();
        StoreConfig config = new StoreConfig();
        config.id = "store";
        config.facebookUrl = "Belrito";
        config.website = "EUR";
        // saveShippingRecord hands back the object passed in; the store name is then read from
        // facebookUrl and the currency from website, the fields this record carries them in.
        assertSame(config, RealmQueries.saveShippingRecord(config, realm));
        assertEquals("Belrito", RealmQueries.getCurrentStoreName());
        assertEquals("EUR", RealmQueries.getCurrentStoreCurrency());

        CheckoutField shop = new CheckoutField();
        shop.id = "shop";
        shop.domain = "belrito.myshopify.com";
        RealmQueries.saveStoreRecord(shop, realm);
        assertEquals("belrito.myshopify.com", RealmQueries.findFirstStoreConfig(realm).getDomain());

        // The app-settings record gets id 1; a second save returns that same object with the newer
        // page url and date instead of adding another record.
        CustomerAccount account = RealmQueries.saveAppSettingsWithDate(realm, "pages/1", new Date(1000));
        assertEquals(1, account.getId());
        assertSame(account, RealmQueries.saveAppSettingsWithDate(realm, "pages/2", new Date(2000)));
        assertEquals("pages/2", RealmQueries.findFirstAppSettings(realm).pageUrl);
        assertEquals(new Date(2000), RealmQueries.findFirstAppSettings(realm).pageUpdatedDate);

        // The flag and the two value setters change the stored switches record, so one must be
        // stored first.
        store(switches(false));
        RealmQueries.setFirstConfigFlag(true);
        RealmQueries.setFirstConfigValue("first");
        RealmQueries.setSecondConfigValue("second");
        Item stored = RealmQueries.findFirstAppConfig(realm);
        assertEquals(Boolean.TRUE, stored.getConfigFlag());
        assertEquals("first", stored.getFirstValue());
        assertEquals("second", stored.getSecondValue());
    }

    @Test
    public void notificationInboxKeepsTheWelcomeAndAbandonedCartMessages() {
        Properties welcome = new Properties();
        welcome.setType("WELCOME");
        welcome.title = "Welcome to Belrito";
        Preference2 code = new Preference2();
        code.key = "discountCode";
        code.value = "HELLO10";
        welcome.items = new RealmList<>();
        welcome.items.add(code);
        Properties abandoned = new Properties();
        abandoned.setType("ABANDONED");
        abandoned.title = "You left something";
        store(welcome, abandoned, switches(true));
        // Saved out of sequence order; findSortedMessages returns them by ascending sequence, so
        // n1 (sequence 1) comes before n2 (sequence 2).
        RealmQueries.saveMessageList(Arrays.asList(message("n2", 2, "ORDER", null), message("n1", 1, "OFFER", null)));

        // The welcome message's items are key-value pairs, and lookupValue returns the value
        // stored under a key.
        assertEquals("HELLO10", RealmQueries.findWelcomeMessage().lookupValue("discountCode"));
        assertEquals("You left something", RealmQueries.findAbandonedCartMessage().title);
        assertEquals("ORDER", RealmQueries.findMessageById(m0_2.a0(), "n2").type);
        List<Message> inbox = RealmQueries.findSortedMessages(m0_2.a0());
        assertEquals(2, inbox.size());
        assertEquals("n1", inbox.get(0).id);
    }

    @Test
    public void deletingACartRowRemovesOnlyThatRow() {
        Credential first = new Credential();
        first.uid = "line-1";
        Credential second = new Credential();
        second.uid = "line-2";
        store(first, second);

        // Deleting line-1 invalidates the managed object that store() wrote; an unknown id such as
        // line-3 changes nothing, and once the last row is gone findCartItemIds gives null rather
        // than an empty list.
        RealmQueries.deleteCartItemById("line-1");
        assertFalse(RealmObject.isValid(first));
        assertEquals(Arrays.asList("line-2"), RealmQueries.findCartItemIds());
        RealmQueries.deleteCartItemById("line-3");
        RealmQueries.deleteCartItemById("line-2");
        assertNull(RealmQueries.findCartItemIds());
    }

    @Test
    public void logoutClearsTheStoreThePreferencesAndTheSession() {
        loadProducts(variant("100101"));
        favourite(TEE, true);
        store(category("c1", false), switches(false));
        Credential line = new Credential();
        line.uid = "line-1";
        line.login = "variant-1";
        store(line);
        // The preferences are committed before refreshUser, so it reads the token and reports a
        // logged-in user.
        app.preferences.edit().putString("loginToken", "token").putString("email", "a@b.c")
                .putString("basketItems", "{}").putString("regId", "push").commit();
        app.refreshUser();
        assertTrue(app.loggedIn);

        // With these flags the reset deletes products, favourites, categories and the switches
        // record but keeps the cart rows; it removes the login token, email and basket from the
        // preferences, keeps the push id regId, and logs the user out.
        RealmQueries.resetUserData(Realm.a0(), app, false, true);

        Realm realm = Realm.a0();
        assertNull(RealmQueries.findProductById(realm, TEE));
        assertTrue(RealmQueries.findFavouriteProducts(realm).isEmpty());
        assertTrue(RealmQueries.queryVisibleCategories(realm).isEmpty());
        assertNull(RealmQueries.findFirstAppConfig(realm));
        assertEquals(Arrays.asList("line-1"), RealmQueries.findCartItemIds());
        assertFalse(app.preferences.contains("loginToken"));
        assertFalse(app.preferences.contains("email"));
        assertFalse(app.preferences.contains("basketItems"));
        assertEquals("push", app.preferences.getString("regId", null));
        assertFalse(app.loggedIn);
        assertNull(app.token);
    }

    @Test
    public void storedObjectsSurviveARestart() {
        loadProducts(variant("100101"), variant("100201"));
        favourite(BRETON, true);
        RealmQueries.saveAppSettingsWithDate(m0_2.a0(), "pages/1", new Date(5000));

        // Realm.init runs again as on an app restart; the favourite, settings, product and option
        // lookups after it must still see what was written before.
        Realm.init(app);

        Realm restarted = Realm.a0();
        assertEquals(Arrays.asList(BRETON), favouriteIds());
        // The lookups by product id and by variant id return the very same instance, not two
        // copies.
        assertSame(RealmQueries.findProductById(restarted, TEE), RealmQueries.findProductByVariantId(variant("100102")));
        assertEquals("pages/1", RealmQueries.findFirstAppSettings(restarted).pageUrl);
        // A key-less linked row (a product's option) is one object, in its table and in the product.
        List<ItemOption> options = new RealmQuery<ItemOption>(restarted, ItemOption.class).c();
        assertTrue(options.stream().anyMatch(o -> o == RealmQueries.findProductById(restarted, TEE).info.get(0)));
    }

    // ---- rules the jobs rest on

    @Test
    public void visibleCategoriesByIdsAreTheVisibleOnesOfAnyId() {
        // Category b is hidden and d is not among the ids, so only a and c come back.
        store(category("a", false), category("b", true), category("c", false), category("d", false));
        RealmList<String> ids = new RealmList<>();
        ids.addAll(Arrays.asList("a", "b", "c"));
        List<String> found = new ArrayList<>();
        for (Product category : RealmQueries.findVisibleCategoriesByIds(m0_2.a0(), ids)) {
            found.add(category.categoryID);
        }
        assertEquals(Arrays.asList("a", "c"), found);
    }

    @Test
    public void sortedMessagesLeaveOutShopneyMessagesUnlessAllAreShown() {
        // With the switch off, the list leaves out the first message's type, any message without a
        // type and any reply (a message with a parentId), so only offer remains.
        store(switches(false));
        RealmQueries.saveMessageList(Arrays.asList(message("shopney", 1, "SHOPNEY_MESSAGE", null),
                message("offer", 2, "OFFER", null), message("untyped", 0, null, null), message("reply", 0, "OFFER", "offer")));
        List<Message> shown = RealmQueries.findSortedMessages(m0_2.a0());
        assertEquals(1, shown.size());
        assertEquals("offer", shown.get(0).id);

        // With the switch on, the excluded type comes back, ordered by sequence 1 before offer's
        // 2, but the untyped message and the reply still stay out.
        store(switches(true));
        List<Message> all = RealmQueries.findSortedMessages(m0_2.a0());
        assertEquals(2, all.size());
        assertEquals("shopney", all.get(0).id);
    }

    @Test
    public void priceAndVariantHelpersHandleMissingVariantsAndPrices() {
        CatalogItem item = new CatalogItem();
        // With no variants list, or an empty one, no variant is chosen, and the price helpers fall
        // back to an empty string and zero.
        assertNull(item.getCheapestVariant());
        item.variants = new RealmList<>();
        assertNull(item.getCheapestVariant());
        assertNull(item.getLowestValueVariant());
        assertEquals("", item.formatPrice());
        assertEquals(Double.valueOf(0.0), item.getPriceOrZero());

        ItemVariant unpriced = priced(null, null);
        ItemVariant dear = priced(20.0, "20.0");
        ItemVariant cheap = priced(5.0, "5.0");
        // Among null, 20.0 and 5.0 the 5.0 variant wins, so a missing price never beats a real
        // one; left on its own, the unpriced variant is still returned.
        item.variants.addAll(Arrays.asList(unpriced, dear, cheap));
        assertSame(cheap, item.getCheapestVariant());
        assertSame(cheap, item.getLowestValueVariant());
        item.variants.removeAll(Arrays.asList(dear, cheap));
        assertSame(unpriced, item.getCheapestVariant());
        assertSame(unpriced, item.getLowestValueVariant());

        // A compare-at price equal to the price gives null; a higher one is formatted with two
        // decimals, so 12.0 becomes "12.00".
        item.price = 10.0;
        item.compareAtPrice = 10.0;
        assertNull(item.formatCompareAtPrice());
        item.compareAtPrice = 12.0;
        assertEquals("12.00", item.formatCompareAtPrice());
        assertEquals("10.00", item.formatPrice());
    }

    @Test
    public void refreshedProductsKeepTheShoppersFavourites() {
        loadProducts(variant("100101"), variant("100201"));
        favourite(BRETON, true);
        favourite(TEE, true);

        // Loading the same products again must not reset their favourite sequences: breton, marked
        // first, stays ahead of the tee.
        loadProducts(variant("100101"), variant("100201"));

        assertEquals(Arrays.asList(BRETON, TEE), favouriteIds());
    }

    @Test
    public void signedInResetKeepsTheSettingsRecordAndLinksAndNotesFavourites() {
        loadProducts(variant("100101"));
        favourite(TEE, true);
        // The settings record is a stored object, so its fields change inside a transaction;
        // showcases and productsSequence are the ones the signed-in reset must keep.
        CustomerAccount account = RealmQueries.saveAppSettingsWithDate(m0_2.a0(), "pages/1", new Date(1000));
        Realm.a0().beginTransaction();
        account.showcases = "showcases";
        account.productsSequence = 7;
        Realm.a0().e();
        Link link = new Link();
        link.setUid("link-1");
        store(link);

        // With the first flag true the reset keeps the settings record but clears its page url,
        // keeps the Link rows, deletes the product and notes its favourite sequence, 0 for the
        // tee, in app.favoriteSequences.
        RealmQueries.resetUserData(Realm.a0(), app, true, true);

        Realm realm = Realm.a0();
        CustomerAccount kept = RealmQueries.findFirstAppSettings(realm);
        assertEquals("showcases", kept.showcases);
        assertEquals(Integer.valueOf(7), kept.getProductsSequence());
        assertNull(kept.pageUrl);
        assertEquals(1, realm.where(Link.class).c().size());
        assertNull(RealmQueries.findProductById(realm, TEE));
        assertEquals(Integer.valueOf(0), app.favoriteSequences.get(TEE));
    }

    @Test
    public void restartKeepsExactDatesAndClearedFields() {
        CustomerAccount account = new CustomerAccount();
        account.id = 1;
        // A date with a millisecond part, 1234567 ms, shows the restart keeps full precision; the
        // welcome url is set to null on purpose, so it must come back null.
        account.pageUpdatedDate = new Date(1234567);
        Properties welcome = new Properties();
        welcome.setType("WELCOME");
        welcome.setUrl(null);
        store(account, welcome);

        Realm.init(app);

        assertEquals(new Date(1234567), RealmQueries.findFirstAppSettings(Realm.a0()).pageUpdatedDate);
        assertNull(RealmQueries.findWelcomeMessage().getUrl());
    }
}
