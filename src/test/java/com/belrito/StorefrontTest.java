/*
 * Runs the app's Storefront jobs under Robolectric against the local Storefront: collections,
 * product paging and sorting, search, product lookups, recommendations, blog articles, checkout,
 * discount codes, customer addresses and currency. Every call is asynchronous; its callback fills
 * a Page (for product-list listeners) or an Answer (for success-plus-values callbacks), and await
 * blocks in waitFor until that holder records completion before the test reads it. Results are
 * checked in the values handed back and in what the app saved to Realm. The last tests cover
 * GraphQL errors, user errors and a client whose transport throws.
 */
package com.belrito;

import static com.belrito.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.belrito.base.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.TextUtil;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.shopify.buy3.GraphClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks.CartUpdateListener;
import app.callbacks.ProductNavigator;
import app.callbacks.RealmQueries;
import app.graphql.ArticleMapper;
import app.graphql.BlogQuery;
import app.graphql.CallbackExecutor;
import app.graphql.CustomerAddressMutation;
import app.graphql.RecommendationsMapper;
import app.graphql.ShopQuery;
import app.graphql.ShopifyRepository;
import app.model.AppPlugin;
import app.model.Blog;
import app.model.CatalogItem;
import app.model.Item;
import app.model.Product;
import app.model.SortKey;
import io.realm.Realm;
import io.realm.RealmQuery;
import storefront.LocalStorefront;

/** The Storefront jobs through the app's ShopifyRepository, CallbackExecutor and query classes, on the local Storefront. */
@RunWith(RobolectricTestRunner.class)
public class StorefrontTest {

    /**
     * A variant of the Classic Cotton Tee; productsAreReadForASetOfIds pairs it with another tee
     * variant.
     */
    private static final String TEE_VARIANT = "gid://shopify/ProductVariant/100103";

    private BelritoApplication app;
    private BelritoBaseActivity activity;

    @Before
    public void setUp() {
        app = BelritoApplication.instance;
        // A fully set-up base activity serves as context and host screen for the calls that need
        // one.
        activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
    }

    /** What a CartUpdateListener was given for one page. */
    private static final class Page implements CartUpdateListener {
        /**
         * done is volatile because the callback may run on another thread than the waiting test;
         * it is written last, so the fields set before it are in place once waitFor sees it.
         */
        volatile boolean done;
        List<CatalogItem> items;
        String cursor;
        Boolean hasMore;

        @Override
        public void onCartUpdated(List items, String cursor, Integer count, Boolean hasMore, List filters, int total) {
            this.items = items;
            this.cursor = cursor;
            this.hasMore = hasMore;
            done = true;
        }

        List<String> names() {
            List<String> names = new ArrayList<>();
            for (CatalogItem item : items) {
                names.add(item.getNameIfValid());
            }
            return names;
        }
    }

    private Page await(Page page) {
        waitFor(() -> page.done);
        return page;
    }

    /** A CompletionCallback/StorefrontCallback answer: success and the values handed back. */
    private static final class Answer {
        final AtomicReference<Object[]> args = new AtomicReference<>();
        volatile Boolean success;

        void set(boolean ok, Object... values) {
            // args is set before success, and waiters test success != null, so the values are
            // already there when the wait ends; a null success means no answer yet.
            args.set(values);
            success = ok;
        }
    }

    private Answer await(Answer answer) {
        waitFor(() -> answer.success != null);
        return answer;
    }

    private static SortKey sort(String key, boolean reverse) {
        SortKey sortKey = new SortKey();
        // The sort key is looked up from its GraphQL name, such as "PRICE", through fromGraphQl.
        sortKey.key = com.shopify.buy3.b_2.f9_2.fromGraphQl(key);
        sortKey.reverse = reverse;
        return sortKey;
    }

    /** Jane's access token, from the Storefront (the login screen's customerAccessTokenCreate). */
    private String janeToken() {
        Answer answer = new Answer();
        // Sends customerAccessTokenCreate with the test customer's login and reads accessToken out
        // of the nested customerAccessToken field of the answer.
        CallbackExecutor.enqueue(com.shopify.buy3.b_2.a(null, m -> {
            m.b("customerAccessTokenCreate");
            m.a.append("(input:{email:\"jane.doe@example.com\",password:\"secret-pass\"}){customerAccessToken{accessToken}}");
        }), answer::set);
        q9.a_2 data = (q9.a_2) await(answer).args.get()[0];
        return (String) ((q9.a_2) ((q9.a_2) data.e("customerAccessTokenCreate")).e("customerAccessToken")).e("accessToken");
    }

    /** The basket's checkout on the Storefront, made by CallbackExecutor.updateLineItems. */
    private void checkoutOf(String variant, int quantity) {
        // The basket must hold the line before updateLineItems, which creates the checkout on
        // first use and later updates the same one.
        app.addToBasket(variant, quantity);
        Answer answer = new Answer();
        CallbackExecutor.updateLineItems(answer::set);
        assertTrue(await(answer).success);
    }

    // ---- catalogue

    @Test
    public void everyCollectionIsLoadedAndSaved() {
        Answer answer = new Answer();
        // With no cursor all ten collections are loaded and saved; collection 3009 is then found
        // by its encoded id with its title and handle.
        ShopifyRepository.loadShopifyCollections(activity, null, answer::set, new ArrayList());
        assertTrue(await(answer).success);
        List<Product> saved = new RealmQuery<Product>(Realm.a0(), Product.class).c();
        assertEquals(10, saved.size());
        Product summer = RealmQueries.findCategoryByCategoryId(Realm.a0(), TextUtil.encodeId("3009"));
        assertEquals("Summer Edit", summer.name);
        assertEquals("summer", summer.handle);
    }

    @Test
    public void allProductsComePageByPage() {
        SortKey byTitle = new SortKey();
        byTitle.key = com.shopify.buy3.b_2.t9_2.TITLE;
        Page page1 = new Page();
        // Sorted by title, 26 products split into a first page of 20 with hasMore true and, from
        // page1's cursor, a last page of 6 with hasMore false.
        ShopifyRepository.getAllShopifyProducts(activity, byTitle, null, page1);
        await(page1);
        assertEquals(20, page1.items.size());
        assertEquals("Baseball Cap", page1.names().get(0));
        assertTrue(page1.hasMore);

        Page page2 = new Page();
        ShopifyRepository.getAllShopifyProducts(activity, byTitle, page1.cursor, page2);
        await(page2);
        assertEquals(6, page2.items.size());
        assertEquals("Running Shorts", page2.names().get(0));
        assertEquals("Zip Fleece Jacket", page2.names().get(5));
        assertFalse(page2.hasMore);
    }

    @Test
    public void collectionProductsFollowEachSortKey() {
        String summer = TextUtil.encodeId("3009");
        // Each row is sort key, reverse flag, and the expected first and eighth names among the 8
        // products of collection 3009; reversing PRICE swaps its two ends, and the key name labels
        // any failed assertion.
        String[][] expected = {
                {"TITLE", "false", "Baseball Cap", "Running Shorts"},
                {"PRICE", "false", "Classic Cotton Tee", "Canvas Sneakers"},
                {"PRICE", "true", "Canvas Sneakers", "Classic Cotton Tee"},
                {"BEST_SELLING", "false", "Classic Cotton Tee", "Cargo Shorts"},
                {"CREATED", "true", "Running Shorts", "Classic Cotton Tee"},
        };
        for (String[] row : expected) {
            Page page = new Page();
            ShopifyRepository.getShopifyCollectionProducts(activity, summer, sort(row[0], Boolean.parseBoolean(row[1])),
                    null, null, page);
            List<String> names = await(page).names();
            assertEquals(row[0], 8, names.size());
            assertEquals(row[0], row[2], names.get(0));
            assertEquals(row[0], row[3], names.get(7));
        }
    }

    /** The product list of a search, shown in a screen's container. */
    private Theme1CategoryFragment search(String text) {
        Bundle args = new Bundle();
        args.putString("searchQuery", text);
        Theme1CategoryFragment list = (Theme1CategoryFragment) TextUtil.createFragment("PRODUCT", true, activity, args);
        activity.replaceFragment(R.id.container, activity, list, "search", (short) 0);
        // The list counts as ready when it shows items or its no-result view; waiting on either
        // lets the empty search finish too.
        waitFor(() -> list.adapter.getItemCount() > 0 || list.noResultView.getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void searchFindsProductsAndAnEmptySearchShowsNoResults() {
        // The app switches the start-up keeps.
        Realm realm = Realm.a0();
        realm.beginTransaction();
        realm.W(new Item());
        realm.e();
        // The showcase layout provides R.id.container, the container search() puts the list into.
        activity.setContentView(R.layout.home_activity_showcase);
        Theme1CategoryFragment found = search("linen");
        assertEquals(1, found.adapter.getItemCount());
        assertEquals(View.GONE, found.noResultView.getVisibility());

        // A search with no match leaves the adapter empty and shows the no-result view.
        Theme1CategoryFragment none = search("velvet tuxedo");
        assertEquals(0, none.adapter.getItemCount());
        assertEquals(View.VISIBLE, none.noResultView.getVisibility());
    }

    // ---- products

    @Test
    public void productIsReadById() {
        Answer answer = new Answer();
        // Fetching product 1004 by its encoded id saves it, so it is then found in Realm by
        // handle.
        ShopifyRepository.fetchProduct(new q9.e_2(TextUtil.encodeProductId("1004")), ok -> answer.set(ok));
        assertTrue(await(answer).success);
        CatalogItem shirt = RealmQueries.findProductByHandle(Realm.a0(), "linen-summer-shirt");
        assertEquals("Linen Summer Shirt", shirt.getNameIfValid());
        assertEquals("1004", TextUtil.extractId(shirt.getIdIfValid()));
    }

    @Test
    public void productLinkIsOpenedByHandle() {
        // Opening by handle fetches and saves the product, then starts the product detail screen
        // with product id 1009 as an extra.
        ProductNavigator.openProduct(activity, "canvas-sneakers", "https://demo-store.example/products/canvas-sneakers",
                new ArrayList<>(), null, false);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        android.content.Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Theme1ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1009", TextUtil.extractId(open.getStringExtra("productId")));
        assertNotNull(RealmQueries.findProductByHandle(Realm.a0(), "canvas-sneakers"));
    }

    @Test
    public void productsAreReadForASetOfIds() {
        Answer answer = new Answer();
        // Three variant ids cover two products: 100103 and 100101 belong to the tee, 101201 to the
        // belt; the products come back tee first, in the order of the ids.
        ShopifyRepository.fetchProductsByVariantIds(Arrays.asList(TEE_VARIANT, "gid://shopify/ProductVariant/101201",
                "gid://shopify/ProductVariant/100101"), answer::set);
        assertTrue(await(answer).success);
        List<?> products = (List<?>) answer.args.get()[0];
        // Two variants of the tee give the tee once.
        assertEquals(2, products.size());
        assertEquals("Classic Cotton Tee", ((CatalogItem) products.get(0)).getNameIfValid());
        assertEquals("Leather Belt", ((CatalogItem) products.get(1)).getNameIfValid());
    }

    @Test
    public void recommendationsLeaveOutDesignToolItems() {
        Answer answer = new Answer();
        // Recommendations for product 1001 must be non-empty and must not contain the design-tool
        // item.
        ShopifyRepository.getProductRecommendations(TextUtil.encodeProductId("1001"), answer::set);
        assertTrue(await(answer).success);
        List<?> products = (List<?>) answer.args.get()[0];
        assertFalse(products.isEmpty());
        for (Object product : products) {
            assertFalse("Your Design Tee".equals(((CatalogItem) product).getNameIfValid()));
        }
    }

    // ---- blog

    @Test
    public void blogArticlesPageAndArticleByHandle() {
        Answer page = new Answer();
        // The first BlogQuery asks by blog id and, through RecommendationsMapper, yields four
        // articles with the spring collection post first.
        com.shopify.buy3.b_2.ba_2 articles = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(),
                new BlogQuery("gid://shopify/Blog/4001", null, 1));
        ((o9.f_2) app.getGraphClient().c(articles)).e(new RecommendationsMapper(page::set, articles));
        assertTrue(await(page).success);
        List<?> blogs = (List<?>) page.args.get()[0];
        assertEquals(4, blogs.size());
        assertEquals("Our Spring Collection Is Here", ((Blog) blogs.get(0)).title);

        Answer article = new Answer();
        // The second asks by blog handle and article handle; ArticleMapper answers with the saved
        // article's id, which then finds it in Realm.
        com.shopify.buy3.b_2.ba_2 byHandle = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(),
                new BlogQuery("news", "caring-for-linen", 0));
        ((o9.f_2) app.getGraphClient().c(byHandle)).e(new ArticleMapper(article::set, 0));
        assertTrue(await(article).success);
        Blog saved = new RealmQuery<Blog>(Realm.a0(), Blog.class).b("id", (String) article.args.get()[0]).d();
        assertEquals("How to Care for Linen", saved.title);
        assertEquals("5002", TextUtil.extractId(saved.id));
    }

    // ---- checkout and customer

    @Test
    public void checkoutIsCreatedFromTheBasketAndItsLinesUpdated() {
        checkoutOf(TEE_VARIANT, 1);
        // The first basket line creates the checkout with one line item.
        q9.e_2 id = app.checkout.getId();
        assertNotNull(id);
        assertEquals(1, ((List<?>) ((q9.a_2) app.checkout.e("lineItems")).e("edges")).size());

        // A second variant keeps the same checkout id and adds a second line.
        checkoutOf("gid://shopify/ProductVariant/101201", 2);
        assertEquals(id.a, app.checkout.getId().a);
        assertEquals(2, ((List<?>) ((q9.a_2) app.checkout.e("lineItems")).e("edges")).size());
    }

    @Test
    public void discountCodeIsAppliedAndAnUnknownOneGivesTheUserError() {
        checkoutOf(TEE_VARIANT, 2);
        Answer applied = new Answer();
        // ShopQuery applies a discount code to the basket's checkout, so checkoutOf runs first; an
        // unknown code fails with the user error text after "Discount code ".
        CallbackExecutor.enqueue(com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), new ShopQuery("WELCOME10", 1)), applied::set);
        assertTrue(await(applied).success);

        Answer refused = new Answer();
        CallbackExecutor.enqueue(com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), new ShopQuery("NOPE", 1)), refused::set);
        assertFalse(await(refused).success);
        assertEquals("Discount code Unable to find a valid discount matching the code entered", refused.args.get()[0]);
    }

    @Test
    public void customerAddressIsMadeDefaultAndDeleted() {
        // The token comes from the Storefront login; CustomerAddressMutation with the token first
        // makes the address the default, and with the address first it deletes it.
        String token = janeToken();
        q9.e_2 vienna = new q9.e_2("gid://shopify/MailingAddress/7002");
        Answer madeDefault = new Answer();
        CallbackExecutor.enqueue(com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), new CustomerAddressMutation(token, vienna)),
                madeDefault::set);
        assertTrue(await(madeDefault).success);
        // The answer carries the updated customer, whose default address city is now Vienna.
        q9.a_2 customer = (q9.a_2) ((q9.a_2) ((q9.a_2) madeDefault.args.get()[0]).e("customerDefaultAddressUpdate")).e("customer");
        assertEquals("Vienna", ((q9.a_2) customer.e("defaultAddress")).e("city"));

        Answer deleted = new Answer();
        CallbackExecutor.enqueue(com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), new CustomerAddressMutation(vienna, token)),
                deleted::set);
        assertTrue(await(deleted).success);
        assertEquals("7002", TextUtil.extractId(((q9.a_2) ((q9.a_2) deleted.args.get()[0]).e("customerAddressDelete"))
                .e("deletedCustomerAddressId")));
    }

    @Test
    public void currencyIsCheckedAgainstTheShopsCurrencies() {
        // GBP is among the shop's currencies, so the check succeeds; JPY is not, so it fails.
        AppPlugin.setSelectedCurrencyCode("GBP");
        Answer offered = new Answer();
        ShopifyRepository.refreshCurrency(ok -> offered.set(ok));
        assertTrue(await(offered).success);

        AppPlugin.setSelectedCurrencyCode("JPY");
        Answer notOffered = new Answer();
        ShopifyRepository.refreshCurrency(ok -> notOffered.set(ok));
        assertFalse(await(notOffered).success);
    }

    // ---- error paths

    @Test
    public void graphQlErrorsFailTheCall() {
        Answer answer = new Answer();
        // An id the Storefront cannot read gives a GraphQL error and a failed callback.
        ShopifyRepository.fetchProduct(new q9.e_2("not-an-id"), ok -> answer.set(ok));
        assertFalse(await(answer).success);
    }

    @Test
    public void userErrorsComeBackWithTheirMessage() {
        checkoutOf(TEE_VARIANT, 1);
        // An unknown variant added to an existing checkout makes the line update fail with a user
        // error: a map whose error entry is false and which carries a message.
        app.addToBasket("gid://shopify/ProductVariant/999999", 1);
        Answer answer = new Answer();
        CallbackExecutor.updateLineItems(answer::set);
        assertFalse(await(answer).success);
        java.util.Map<?, ?> error = (java.util.Map<?, ?>) answer.args.get()[0];
        assertEquals(false, error.get("error"));
        assertNotNull(error.get("message"));
    }

    @Test
    public void failedCallIsReportedAsAFailure() throws Exception {
        // The private graphClient is swapped by reflection for one whose execute always throws, so
        // the collection load reports failure and saves no collection.
        Field client = BelritoApplication.class.getDeclaredField("graphClient");
        client.setAccessible(true);
        client.set(app, new GraphClient(new LocalStorefront(new File("stubs/storefront/store.json")) {
            @Override
            public synchronized String execute(String text) {
                throw new IllegalStateException("Storefront unreachable");
            }
        }));
        Answer answer = new Answer();
        ShopifyRepository.loadShopifyCollections(activity, null, answer::set, new ArrayList());
        assertFalse(await(answer).success);
        assertNull(RealmQueries.findCategoryByCategoryId(Realm.a0(), TextUtil.encodeId("3009")));
    }
}
