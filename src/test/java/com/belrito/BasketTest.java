/*
 * Exercises the app's basket, Route shipping protection, checkout, search, filter and barcode
 * screens under Robolectric, after the app's own start-up screen has run. setUp makes API
 * callbacks run inline by replacing ApiClient.executor with a direct executor, sets the SIM
 * country and waits for the start screen to finish. Every screen opened through open is recorded,
 * so tearDown can pause, stop and destroy it, stop any quote service and restore the executor.
 * Tests seed state through app.addToBasket or stored plugin records, then click views and poll
 * with waitFor until progress views are gone before they assert on texts, basket contents and
 * started intents.
 */
package com.belrito;

import static com.belrito.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.util.TextUtil;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.filters.SelectedFilter;
import app.graphql.ShopifyRepository;
import app.model.AppPlugin;
import app.model.CatalogItem;
import app.callbacks.RealmQueries;
import app.model.Item;
import app.model.Preference2;
import app.model.SortKey;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiClient;
import routequote.LocalQuoteService;
import searchservice.LocalSearchService;

/**
 * The basket (and, below, search, filters and scanning) against the local Storefront, the
 * in-process backend and the local quote service, after the app's own start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {

    /**
     * A variant id is both a key of app.getBasketItems() and an entry of basketAdapter.lines. The
     * tests price this tee at 19.90 a unit, so 2 of them show €39.80 and 3 add up to 59.70.
     */
    private static final String TEE_M_WHITE = "gid://shopify/ProductVariant/100103";
    /**
     * Priced at €22.00 a unit in the tests, so 4 of them come to 88.00.
     */
    private static final String BEANIE = "gid://shopify/ProductVariant/101101";
    /** Mountain Graphic Tee, M: 7 in stock. */
    private static final String GRAPHIC_TEE_M = "gid://shopify/ProductVariant/100301";
    /**
     * A product id rather than a variant id; it is stored as the route plugin's productId setting,
     * and its variant 102601 is the one the quote is expected to pick.
     */
    private static final String ROUTE_PRODUCT = "gid://shopify/Product/1026";

    /**
     * The shared application object; the basket and the preferences the tests write are read back
     * through it.
     */
    private final BelritoApplication app = BelritoApplication.instance;
    /**
     * Set only by enableRoute, so it stays null in the other tests, and tearDown stops it only
     * when it was started.
     */
    private LocalQuoteService quoteService;
    /**
     * Every controller built by open, in start order, so tearDown can bring each screen down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The executor ApiClient had before setUp, put back by tearDown.
     */
    private Executor apiExecutor;

    @Before
    public void setUp() {
        // Saved before the swap on the next line; without it tearDown could not restore the
        // original executor.
        apiExecutor = ApiClient.executor;
        // Runnable::run makes each API task run on the calling thread, so its result is already in
        // place when the call returns and waitFor only has to wait for the UI.
        ApiClient.executor = Runnable::run;
        // A shopper in Germany: the Storefront prices in euros, the store's currency.
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Set before LiveConfigActivity is opened, so the whole start-up runs with a German SIM.
        shadowOf(telephony).setSimCountryIso("de");
        // A null intent lets Robolectric build the screen's default intent; the start screen
        // finishes by itself once start-up is done.
        LiveConfigActivity start = open(LiveConfigActivity.class, null);
        waitFor(start::isFinishing);
        // Drains the intents the start-up launched, so a later next() returns only screens that a
        // test started.
        clearStartedScreens(start);
    }

    /** Forgets the screens started so far (the start page, ...). */
    private static void clearStartedScreens(Activity activity) {
        // Each call removes one intent from the queue, and the loop ends at the first null, so
        // every earlier start is discarded.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Starts a screen; it is closed after the test, so it leaves the app's event bus. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the screen through create, start, resume and visible, so its views exist as
        // soon as this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so that tearDown destroys the screen even when the test fails before it reaches
        // the end.
        screens.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        // Screens are torn down in the order they were opened, each through pause, stop and
        // destroy.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (quoteService != null) {
            quoteService.stop();
        }
        // Restored last, after the screens are gone, so callbacks that run during their teardown
        // still use the direct executor.
        ApiClient.executor = apiExecutor;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls to next() yield two
     * different starts; the checkout tests therefore peek first and call next() only once.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return intent;
    }

    // ---- Basket

    private CommonBasketActivity openBasket(Map<String, Integer> lines) {
        // Lines are added in map order before the screen opens, so the basket already holds them
        // when it is created.
        for (Map.Entry<String, Integer> line : lines.entrySet()) {
            app.addToBasket(line.getKey(), line.getValue());
        }
        CommonBasketActivity basket = open(CommonBasketActivity.class, null);
        // Without this wait the assertions could run before the rows and the checkout have been
        // loaded.
        settle(basket);
        return basket;
    }

    /** Waits until the basket's lines are shown and the checkout follows the basket. */
    public static void settle(CommonBasketActivity basket) {
        // The empty check comes first because getChildAt(0) is null for an empty list and
        // lineTexts would then throw. A non-empty name in row 0 shows that the rows have been
        // bound.
        waitFor(() -> basket.progressLayout.getVisibility() == View.GONE
                && (basket.basketAdapter.lines.isEmpty() || !lineTexts(basket, 0).get(0).isEmpty()));
    }

    /**
     * Reads the arguments in pairs of id and quantity. An odd count throws
     * ArrayIndexOutOfBoundsException and a misplaced type throws ClassCastException. A repeated id
     * keeps its first position but the last quantity, and no arguments give an empty map.
     */
    private static Map<String, Integer> lines(Object... idsAndQuantities) {
        Map<String, Integer> lines = new LinkedHashMap<>();
        for (int i = 0; i < idsAndQuantities.length; i += 2) {
            lines.put((String) idsAndQuantities[i], (Integer) idsAndQuantities[i + 1]);
        }
        return lines;
    }

    /** Name, variant, price and quantity of the basket row at position. */
    private static List<String> lineTexts(CommonBasketActivity basket, int position) {
        // getChildAt returns a laid-out child, or null if none is laid out at that position, in
        // which case findViewById throws.
        View row = basket.recyclerView.getChildAt(position);
        List<String> texts = new ArrayList<>();
        // The fixed order of ids is why get(0) is the name and get(3) is the quantity in the
        // tests.
        for (int id : new int[]{R.id.basketLineName, R.id.basketLineVariant, R.id.basketLinePrice, R.id.basketLineQuantity}) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String total(CommonBasketActivity basket) {
        // The total as displayed, currency sign included, unlike getCartValue, which the tests
        // compare without one.
        return basket.totalPriceText.getText().toString();
    }

    @Test
    public void theBasketShowsItsLinesQuantitiesAndTotal() {
        // 2 × 19.90 = 39.80 plus 1 × 22.00 gives the expected €61.80 total.
        CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 2, BEANIE, 1));

        assertEquals(Arrays.asList("Classic Cotton Tee", "M / White", "€39.80", "2"), lineTexts(basket, 0));
        assertEquals(Arrays.asList("Merino Wool Beanie", "Default Title", "€22.00", "1"), lineTexts(basket, 1));
        assertEquals("€61.80", total(basket));
        assertEquals(View.VISIBLE, basket.contentLayout.getVisibility());
        // contentLayout and emptyLayout are expected to be exclusive: one visible, the other gone.
        assertEquals(View.GONE, basket.emptyLayout.getVisibility());
        // The Storefront checkout carries the lines.
        assertEquals("61.80", basket.getCartValue());
    }

    @Test
    public void quantitiesChangeWithMinusPlusAndTheQuantityDialog() {
        CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 2, BEANIE, 1));
        // The child is read before the click; the later steps fetch rows again after each settle,
        // since the list may rebind them.
        View tee = basket.recyclerView.getChildAt(0);
        // Plus takes the tee from 2 to 3, so the total becomes 3 × 19.90 + 22.00 = 81.70.
        tee.findViewById(R.id.basketLinePlus).performClick();
        settle(basket);
        assertEquals(Integer.valueOf(3), app.getBasketItems().get(TEE_M_WHITE));
        assertEquals("€81.70", total(basket));

        // Minus on the re-fetched row brings the tee back to 2, which is the state the dialog step
        // below builds on.
        basket.recyclerView.getChildAt(0).findViewById(R.id.basketLineMinus).performClick();
        settle(basket);
        assertEquals(Integer.valueOf(2), app.getBasketItems().get(TEE_M_WHITE));

        // A click on the quantity text of the second row, the beanie, opens the quantity dialog.
        basket.recyclerView.getChildAt(1).findViewById(R.id.basketLineQuantity).performClick();
        // Returns the most recently shown dialog, which is the quantity dialog just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEt)).setText("4");
        // Applying 4 gives 4 × 22.00 = 88.00 plus the tee's 39.80, so the total reads €127.80.
        dialog.findViewById(R.id.dialogApplyBtn).performClick();
        settle(basket);
        assertEquals(Integer.valueOf(4), app.getBasketItems().get(BEANIE));
        assertEquals("4", lineTexts(basket, 1).get(3));
        assertEquals("€127.80", total(basket));
        assertEquals("127.80", basket.getCartValue());
    }

    @Test
    public void aLineIsRemoved() {
        CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 2, BEANIE, 1));
        // Removing row 0 drops the tee entirely, whatever its quantity, so only the beanie is
        // left.
        basket.recyclerView.getChildAt(0).findViewById(R.id.basketLineRemove).performClick();
        settle(basket);

        // basketAdapter.lines holds variant ids, not row texts.
        assertEquals(Arrays.asList(BEANIE), basket.basketAdapter.lines);
        assertFalse(app.getBasketItems().containsKey(TEE_M_WHITE));
        assertEquals("€22.00", total(basket));
        assertEquals("22.00", basket.getCartValue());
    }

    @Test
    public void anEmptyBasketShowsTheEmptyState() {
        // With no lines, settle returns on its isEmpty branch without reading any row.
        CommonBasketActivity basket = openBasket(lines());
        assertEquals(View.VISIBLE, basket.emptyLayout.getVisibility());
        assertEquals(View.GONE, basket.contentLayout.getVisibility());
        // Checkout stays disabled while the basket has no lines.
        assertFalse(basket.checkoutButton.isEnabled());

        // Removing the last line empties it too.
        basket = openBasket(lines(BEANIE, 1));
        // Removing the only line should switch the screen to the empty state without reopening it.
        basket.recyclerView.getChildAt(0).findViewById(R.id.basketLineRemove).performClick();
        settle(basket);
        assertEquals(View.VISIBLE, basket.emptyLayout.getVisibility());
    }

    @Test
    public void featuredProductsAreShownUnderTheLines() {
        CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 1));
        // With one line, the featured block is the next child, at position 1; the lambda captures
        // this view, so the wait below watches that exact child.
        View featured = basket.recyclerView.getChildAt(1);
        waitFor(() -> featured.getVisibility() == View.VISIBLE);

        assertEquals(basket.getString(R.string.basket_featured_title),
                ((TextView) featured.findViewById(R.id.basketFeaturedHeading)).getText().toString());
        ViewGroup cards = featured.findViewById(R.id.basketFeaturedContainer);
        assertTrue(cards.getChildCount() > 0);
        // The first card must carry a name and must not be the tee that is already in the basket.
        String name = ((TextView) cards.getChildAt(0).findViewById(R.id.basketFeaturedName)).getText().toString();
        assertFalse(name.isEmpty());
        assertFalse("Classic Cotton Tee".equals(name));
        cards.getChildAt(0).performClick();
        // The detail screen is compared by class name string, as a Class literal for it is not
        // used here.
        assertEquals("com.belrito.theme1.activity.Theme1ProductDetailActivity", next(basket).getComponent().getClassName());
    }

    @Test
    public void featuredProductsStayAfterAQuantityChange() {
        // Two lines put the featured block at position 2.
        CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 1, BEANIE, 1));
        // Waits for the block before changing a quantity, so the check below is about the block
        // surviving the change rather than loading for the first time.
        waitFor(() -> basket.recyclerView.getChildAt(2).getVisibility() == View.VISIBLE);
        basket.recyclerView.getChildAt(0).findViewById(R.id.basketLinePlus).performClick();
        settle(basket);
        View featured = basket.recyclerView.getChildAt(2);
        assertEquals(View.VISIBLE, featured.getVisibility());
        // At least one card must remain after the rows are refreshed.
        assertTrue(((ViewGroup) featured.findViewById(R.id.basketFeaturedContainer)).getChildCount() > 0);
    }

    // ---- Route shipping protection

    private void enableRoute(BigDecimal coveredMaximum) {
        // The route plugin is found by its name, and its only setting gives the protection
        // product.
        Preference2 productId = new Preference2();
        productId.key = "productId";
        productId.value = ROUTE_PRODUCT;
        AppPlugin plugin = new AppPlugin();
        plugin.name = "route";
        plugin.settings = new RealmList<>();
        plugin.settings.add(productId);
        Realm realm = Realm.a0();
        realm.beginTransaction();
        realm.W(plugin);
        realm.e();
        try {
            // The local quote service is given the largest amount it covers; its start() returns
            // the URL that the app then reads from routeQuoteUrl.
            quoteService = new LocalQuoteService(coveredMaximum);
            app.preferences.edit().putString("routeQuoteUrl", quoteService.start()).apply();
        } catch (java.io.IOException e) {
            // The checked IOException is rethrown unchecked so that helpers and tests need no
            // throws clause.
            throw new IllegalStateException(e);
        }
        // The protection product is stored, as browsing the store would have.
        final boolean[] stored = {false};
        ShopifyRepository.fetchProduct(new q9.e_2(ROUTE_PRODUCT), success -> stored[0] = success);
        // Blocks until fetchProduct reports success; a failed fetch leaves the flag false.
        waitFor(() -> stored[0]);
    }

    @Test
    public void routeProtectionIsQuotedAddedWhenTickedAndRemovedWhenUnticked() {
        // A ceiling of 500 lies above the 61.80 basket, so the basket can be covered.
        enableRoute(new BigDecimal("500"));
        CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 2, BEANIE, 1));
        // routeVariantId is filled in only when a quote arrives, so it marks the end of the
        // quoting.
        waitFor(() -> basket.routeVariantId != null);

        // 1% of 61.80, at least the minimum premium 0.98: the 0.98 protection variant.
        assertEquals(View.VISIBLE, basket.routeLayout.getVisibility());
        assertEquals("€0.98", basket.routePriceText.getText().toString());
        assertEquals("gid://shopify/ProductVariant/102601", basket.routeVariantId);
        // Exactly one quote request is expected, carrying the basket subtotal as a string with the
        // store currency.
        assertEquals(Arrays.asList("{\"amount\":\"61.80\",\"currency\":\"EUR\"}"), quoteService.requests);

        // Ticking the box puts one unit of the protection variant into the basket.
        basket.routeCheckBox.setChecked(true);
        settle(basket);
        assertEquals(Integer.valueOf(1), app.getBasketItems().get(basket.routeVariantId));
        // The protection is a basket line, but not a row of its own.
        assertEquals(Arrays.asList(TEE_M_WHITE, BEANIE), basket.basketAdapter.lines);
        // 61.80 + 0.98 = 62.78.
        assertEquals("62.78", basket.getCartValue());

        // Unticking removes the protection line, so the cart value returns to 61.80.
        basket.routeCheckBox.setChecked(false);
        settle(basket);
        assertNull(app.getBasketItems().get("gid://shopify/ProductVariant/102601"));
        assertEquals("61.80", basket.getCartValue());
    }

    @Test
    public void aNoCoverageAnswerShowsItsText() {
        // A ceiling of 50 lies below the 61.80 basket, and the test expects the no-coverage answer
        // for it.
        enableRoute(new BigDecimal("50"));
        CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 2, BEANIE, 1));
        // Waits until some text has been set, since the answer arrives after the screen opens.
        waitFor(() -> basket.protectionText.getText().length() > 0);
        assertEquals(basket.getString(R.string.cart_protection_no_coverage), basket.protectionText.getText().toString());
        assertEquals(View.GONE, basket.protectionLayout.getVisibility());
        // No variant is chosen when there is no coverage.
        assertNull(basket.routeVariantId);
    }

    @Test
    public void aNoCoverageAnswerWithoutAPremiumShowsItsText() throws Exception {
        // enableRoute still starts its quote service, which tearDown stops, but the URL is
        // replaced below.
        enableRoute(new BigDecimal("50"));
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        com.sun.net.httpserver.HttpServer route = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        // Answers every request under /v2/quotes with a no-coverage body that has no premium,
        // whatever the basket.
        route.createContext("/v2/quotes", exchange -> {
            byte[] body = "{\"payment_responsible\":{\"type\":\"no_coverage\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        route.start();
        try {
            app.preferences.edit().putString("routeQuoteUrl", "http://localhost:" + route.getAddress().getPort() + "/v2/quotes").apply();
            CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 2, BEANIE, 1));
            waitFor(() -> basket.protectionText.getText().length() > 0);
            assertEquals(View.GONE, basket.protectionLayout.getVisibility());
        } finally {
            // Stopped with no delay in finally, so the port is released even when an assertion
            // fails.
            route.stop(0);
        }
    }

    // ---- Checkout

    @Test
    public void checkoutChecksTheStockAndOpensTheCheckout() {
        // The tee has enough stock for 2, so the check lets the checkout go ahead.
        CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 2));
        basket.checkoutButton.performClick();
        // peek leaves the intent in the queue, so next() on the following line can still take it.
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        assertEquals(CommonChooseAdressActivity.class.getName(), next(basket).getComponent().getClassName());
        // The button stays disabled after the click.
        assertFalse(basket.checkoutButton.isEnabled());
    }

    @Test
    public void aLineShortOfStockIsListedAndLoweredWhenAccepted() {
        // 9 tees asked for against 7 in stock, while the beanie is in stock.
        CommonBasketActivity basket = openBasket(lines(GRAPHIC_TEE_M, 9, BEANIE, 1));
        basket.checkoutButton.performClick();
        // The stock check ends in a shown dialog rather than a started screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.alertMessage)).getText().toString();
        assertTrue(message, message.startsWith(basket.getString(R.string.basket_out_of_stock_content)));
        // Each line short of stock is listed with the quantity asked for and the quantity
        // available, here 9 and 7.
        assertTrue(message, message.contains("M/M : 9 -> 7"));
        assertFalse(message, message.contains("Beanie"));
        // Until the dialog is answered, no screen is started.
        assertNull(shadowOf(basket).peekNextStartedActivity());

        // Accepting lowers the short line to its stock and leaves the other lines alone.
        dialog.findViewById(R.id.alertPositiveButton).performClick();
        settle(basket);
        assertEquals(Integer.valueOf(7), app.getBasketItems().get(GRAPHIC_TEE_M));
        assertEquals(Integer.valueOf(1), app.getBasketItems().get(BEANIE));
        assertEquals("7", lineTexts(basket, 0).get(3));
    }

    @Test
    public void aSignedInCustomerIsAssociatedWithTheCheckoutBeforeItOpens() {
        // returnTo is set to basket, and the login screen finishes once sign-in succeeds.
        CommonLoginActivity login = open(CommonLoginActivity.class,
                new Intent(app, CommonLoginActivity.class).putExtra("returnTo", "basket"));
        login.emailInput.setText("jane.doe@example.com");
        login.passwordInput.setText("secret-pass");
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        // Drops whatever the login started, so next(basket) below sees only the address screen.
        clearStartedScreens(login);

        CommonBasketActivity basket = openBasket(lines(TEE_M_WHITE, 1));
        basket.checkoutButton.performClick();
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        assertEquals(CommonChooseAdressActivity.class.getName(), next(basket).getComponent().getClassName());
        // By the time the address screen is started, the app's checkout record holds the signed-in
        // email.
        assertEquals("jane.doe@example.com", app.checkout.e("email"));
    }

    // ---- Search, filters and scanning

    /** Stores the plugin name with its settings (key, value, key, value, ...). */
    static void savePlugin(String name, String... settings) {
        // Settings are read in key and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException, and no settings store the plugin with an empty list.
        AppPlugin plugin = new AppPlugin();
        plugin.name = name;
        plugin.settings = new RealmList<>();
        for (int i = 0; i < settings.length; i += 2) {
            Preference2 setting = new Preference2();
            setting.key = settings[i];
            setting.value = settings[i + 1];
            plugin.settings.add(setting);
        }
        Realm realm = Realm.a0();
        realm.beginTransaction();
        realm.W(plugin);
        realm.e();
    }

    private IntegrationSearchFilterActivity openSearch() {
        return open(IntegrationSearchFilterActivity.class, null);
    }

    private static void search(IntegrationSearchFilterActivity screen, String text) {
        // The true argument submits the query instead of only typing it.
        screen.searchView.setQuery(text, true);
        // The search is treated as finished once the progress view is gone.
        waitFor(() -> screen.progressView.getVisibility() == View.GONE);
    }

    private static List<String> resultNames(IntegrationSearchFilterActivity screen) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items rather than the views, so results that are not laid out are
        // included too.
        for (CatalogItem item : screen.resultAdapter.items) {
            names.add(item.getNameIfValid());
        }
        return names;
    }

    /** The texts of the suggestion rows shown. */
    private static List<String> suggestions(IntegrationSearchFilterActivity screen) {
        List<String> texts = new ArrayList<>();
        // Only the laid-out suggestion rows are read, top to bottom.
        for (int i = 0; i < screen.suggestionsFragment.recyclerView.getChildCount(); i++) {
            texts.add(((TextView) screen.suggestionsFragment.recyclerView.getChildAt(i).findViewById(R.id.suggestionText)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aSearchShowsItsResultsAndTheirCount() {
        IntegrationSearchFilterActivity screen = openSearch();
        search(screen, "linen");
        // "linen" matches one product, so the count reads 1.
        assertEquals(Arrays.asList("Linen Summer Shirt"), resultNames(screen));
        assertEquals("1 " + screen.getString(R.string.search_filter_text_items), screen.itemCountText.getText().toString());
        assertEquals(View.VISIBLE, screen.resultRecycler.getVisibility());

        search(screen, "shorts");
        assertEquals(Arrays.asList("Cargo Shorts", "Running Shorts"), resultNames(screen));
        assertEquals("2 " + screen.getString(R.string.search_filter_text_items), screen.itemCountText.getText().toString());
    }

    @Test
    public void aSearchInTwoTickedCategoriesListsEachMatchOnceWithTheirCount() {
        // The plain search screen, whose categories are shown as checkboxes.
        CommonSearchFilterActivity screen = open(CommonSearchFilterActivity.class, null);
        waitFor(() -> screen.categoryLayout.getChildCount() > 0);
        // Featured and Shirts share the linen and the polo shirt.
        for (int i = 0; i < screen.categoryLayout.getChildCount(); i++) {
            CheckBox box = (CheckBox) screen.categoryLayout.getChildAt(i);
            // Every box is set explicitly, so only Featured and Shirts end up ticked, whatever the
            // earlier state.
            box.setChecked(Arrays.asList("Featured", "Shirts").contains(box.getText().toString()));
        }
        // Searches within the ticked categories.
        screen.searchFor("shirt");
        waitFor(() -> screen.progressView.getVisibility() == View.GONE);
        List<String> names = new ArrayList<>();
        for (CatalogItem item : screen.resultAdapter.items) {
            names.add(item.getNameIfValid());
        }
        // Sorted because the assertion is about which products come back and not their order; null
        // sorts by natural order.
        names.sort(null);
        assertEquals(Arrays.asList("Linen Summer Shirt", "Oxford Button-Down Shirt", "Pique Polo Shirt"), names);
        // The three shared or separate shirts count once each: 3, and not the sum of the two
        // categories.
        assertEquals("3 " + screen.getString(R.string.search_filter_text_items), screen.itemCountText.getText().toString());
    }

    @Test
    public void typingShowsPredictiveSuggestionsThatSearchWhenTapped() {
        // Stored before the screen opens, with no settings, so the screen sees the plugin when it
        // is created.
        savePlugin("shopifyFilter");
        IntegrationSearchFilterActivity screen = openSearch();
        // false types without submitting, which leaves the suggestions showing.
        screen.searchView.setQuery("lin", false);
        // Both product names and query texts appear among the suggestions.
        waitFor(() -> suggestions(screen).contains("Linen Summer Shirt"));
        assertEquals(View.VISIBLE, screen.suggestionsView.getVisibility());
        assertTrue(suggestions(screen).contains("linen"));

        // Tapping the query suggestion "linen" runs that search.
        screen.suggestionsFragment.recyclerView.getChildAt(suggestions(screen).indexOf("linen")).performClick();
        // Also waits for items, since the progress view may already be gone before the search
        // starts.
        waitFor(() -> screen.progressView.getVisibility() == View.GONE && !screen.resultAdapter.items.isEmpty());
        assertEquals(Arrays.asList("Linen Summer Shirt"), resultNames(screen));
    }

    @Test
    public void anEmptySearchShowsTheRecentSearchesInstead() {
        IntegrationSearchFilterActivity screen = openSearch();
        search(screen, "linen");
        search(screen, "shorts");
        // A query of only spaces is expected to bring back the recent searches rather than
        // results.
        search(screen, "   ");

        assertEquals(View.VISIBLE, screen.suggestionsView.getVisibility());
        assertEquals(View.GONE, screen.resultRecycler.getVisibility());
        // Below the heading come the recent searches, newest first.
        assertEquals(Arrays.asList(screen.getString(R.string.search_recent_title), "shorts", "linen"), suggestions(screen));
    }

    /** Searches "shirt" with the Shopify filter on and opens the filter screen from the search. */
    private CommonFiltersActivity openFiltersFromSearch(IntegrationSearchFilterActivity screen) {
        // The filter screen is opened with the very intent that the search screen started.
        search(screen, "shirt");
        screen.findViewById(R.id.searchFilterButton).performClick();
        CommonFiltersActivity filters = open(CommonFiltersActivity.class, next(screen));
        // filterResult is set once the filter data has loaded.
        waitFor(() -> filters.filterResult != null);
        return filters;
    }

    private static List<String> rowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a view of that id make findViewById return null and throw here.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static FilterCategoriesFragment filterPage(CommonFiltersActivity filters) {
        // The cast fails if the container holds another page at the time of the call, such as a
        // value list.
        return (FilterCategoriesFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filtersContainer);
    }

    @Test
    public void filtersOpenFromSearchWithTheResultsFilters() {
        savePlugin("shopifyFilter");
        IntegrationSearchFilterActivity screen = openSearch();
        search(screen, "shirt");
        screen.findViewById(R.id.searchFilterButton).performClick();
        Intent intent = next(screen);
        assertEquals(CommonFiltersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("shirt", intent.getStringExtra("query"));
        // 9 results for "shirt", and the upper price bound is the dearest result.
        assertEquals(9, intent.getIntExtra("totalSearchCount", 0));
        // The most expensive shirt result, the Cable Knit Sweater, costs 95.00.
        assertEquals(95f, intent.getFloatExtra("maxValue", 0f), 0.001f);

        CommonFiltersActivity filters = open(CommonFiltersActivity.class, intent);
        waitFor(() -> filters.filterResult != null);
        // Running the main looper's pending tasks lets the filter rows be laid out before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Availability", "Product type", "Brand", "Size", "Color", "Price"),
                rowTexts(filterPage(filters).recyclerView, R.id.filterName));
        assertEquals("9 " + filters.getString(R.string.search_filter_text_items), filterPage(filters).itemCountText.getText().toString());
    }

    @Test
    public void filtersOpenFromASearchListAndItReloadsWithThePicks() {
        // The route plugin record is not needed here; the Shopify filter plugin is.
        savePlugin("shopifyFilter");
        // The start-up stored the app switches; the filter switch is turned on in that record.
        Realm realm = Realm.a0();
        // The stored switches record is used if present, or a new one otherwise.
        Item switches = RealmQueries.findFirstAppConfig(realm) != null ? RealmQueries.findFirstAppConfig(realm) : new Item();
        realm.beginTransaction();
        // The list's filter button depends on this switch.
        switches.filterEnabled = true;
        realm.W(switches);
        realm.e();
        // A product list of a search, as a scanned code opens it on the home page.
        Bundle args = new Bundle();
        args.putString("searchQuery", "shirt");
        // A product list for the query "shirt", created the same way a scanned code opens it on
        // the home page.
        Theme1CategoryFragment list = (Theme1CategoryFragment) TextUtil.createFragment("PRODUCT", true, app, args);
        BelritoBaseActivity host = open(BelritoBaseActivity.class, null);
        FrameLayout container = new FrameLayout(host);
        // The host gets a container with the id that replaceFragment places the list into.
        container.setId(R.id.container);
        host.setContentView(container);
        host.replaceFragment(R.id.container, host, list, "list", (short) 0);
        // The list has loaded its first page once its loading view is gone.
        waitFor(() -> list.loadingView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.filterView.getVisibility());

        list.filterView.performClick();
        // The list starts the filter screen through its host activity.
        Intent intent = next(host);
        assertEquals(CommonFiltersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(95f, intent.getFloatExtra("maxValue", 0f), 0.001f);
        // The query extra is added by the test before the filter screen opens.
        CommonFiltersActivity filters = open(CommonFiltersActivity.class, intent.putExtra("query", "shirt"));
        waitFor(() -> filters.filterResult != null);
        pickValue(filters, "Product type", "Shirts");
        filters.findViewById(R.id.filterApplyButton).performClick();

        // The filter screen's result intent is handed to the list by hand, with request code 100
        // and RESULT_OK.
        list.onActivityResult(100, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        waitFor(() -> list.pageProgress.getVisibility() == View.GONE);
        List<String> names = new ArrayList<>();
        // The list's adapter is cast to read the items it holds.
        for (CatalogItem item : ((com.belrito.theme1.adapter.Theme1ItemListAdapter) list.adapter).items) {
            names.add(item.getNameIfValid());
        }
        assertEquals(Arrays.asList("Linen Summer Shirt", "Oxford Button-Down Shirt", "Pique Polo Shirt"), names);
    }

    /** On the filter screen's first page: opens filter and picks its value, then goes back. */
    private static void pickValue(CommonFiltersActivity filters, String filter, String value) {
        // Lets the first page finish laying out its rows.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = filterPage(filters).recyclerView;
        // A missing filter name gives index -1, getChildAt returns null and the click throws.
        rows.getChildAt(rowTexts(rows, R.id.filterName).indexOf(filter)).performClick();
        // After the click the container holds the value list for that filter.
        FilterHierarchyTypeFragment values = (FilterHierarchyTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filtersContainer);
        values.recyclerView.getChildAt(rowTexts(values.recyclerView, R.id.filterValueName).indexOf(value)).performClick();
        // Waits for the value list to finish updating after the pick.
        waitFor(() -> values.progressBar.getVisibility() == View.GONE);
        // The back button is pressed only if the pick did not already return to the first page.
        if (filters.getSupportFragmentManager().findFragmentById(R.id.filtersContainer) == values) {
            values.getView().findViewById(R.id.filterValuesBackButton).performClick();
        }
        // Waits for the first page to reload with the pick applied.
        waitFor(() -> filterPage(filters).progressBar.getVisibility() == View.GONE);
    }

    /** On the filter screen's first page: opens the price range, enters min and max (empty: left as is) and applies. */
    private static void enterRange(CommonFiltersActivity filters, String min, String max) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = filterPage(filters).recyclerView;
        // Finds the Price row by name, like pickValue does.
        rows.getChildAt(rowTexts(rows, R.id.filterName).indexOf("Price")).performClick();
        FilterRangeTypeFragment range = (FilterRangeTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filtersContainer);
        // Empty strings leave the range inputs as they were offered.
        range.minInput.setText(min);
        range.maxInput.setText(max);
        range.getView().findViewById(R.id.rangeApplyButton).performClick();
        // filterPage is null until the first page is back in the container, so it is tested before
        // its progress bar.
        waitFor(() -> filterPage(filters) != null && filterPage(filters).progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void aPickedValueAndAPriceRangeAreAppliedAndTheSearchReloadsInItsSort() {
        savePlugin("shopifyFilter");
        IntegrationSearchFilterActivity screen = openSearch();
        // Sorted by price with reverse set, so results come back from the dearest down.
        screen.selectedSortKey = new SortKey();
        screen.selectedSortKey.key = com.shopify.buy3.b_2.f9_2.fromGraphQl("PRICE");
        screen.selectedSortKey.reverse = true;
        CommonFiltersActivity filters = openFiltersFromSearch(screen);

        pickValue(filters, "Product type", "Shirts");
        // Picking Shirts narrows the 9 results to 3.
        assertEquals("3 " + filters.getString(R.string.search_filter_text_items), filterPage(filters).itemCountText.getText().toString());
        // The maximum entered is clamped to the highest price, 95.00.
        enterRange(filters, "40", "500");
        // Index 1 because the product type pick is entry 0.
        SelectedFilter price = filters.selectedFilters.get(1);
        assertEquals("filter.v.price", price.key);
        // 500 is cut down to 95.00, the highest price, and the bounds keep two decimals.
        assertEquals("40.00:95.00", price.value);
        // Only 2 of the 3 shirts cost at least 40.00.
        assertEquals("2 " + filters.getString(R.string.search_filter_text_items), filterPage(filters).itemCountText.getText().toString());

        filters.findViewById(R.id.filterApplyButton).performClick();
        assertTrue(filters.isFinishing());
        // The filter result is delivered to the search screen as if it came back from the filter
        // screen.
        shadowOf(screen).receiveResult(new Intent(screen, CommonFiltersActivity.class), Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        waitFor(() -> screen.progressView.getVisibility() == View.GONE);
        // The reversed price sort decides the order of the two shirts left.
        assertEquals(Arrays.asList("Oxford Button-Down Shirt", "Linen Summer Shirt"), resultNames(screen));
        // The search screen keeps both filters, the type and the price.
        assertEquals(2, screen.selectedFilters.size());
    }

    @Test
    public void aFilterIsCleared() {
        savePlugin("shopifyFilter");
        CommonFiltersActivity filters = openFiltersFromSearch(openSearch());
        pickValue(filters, "Product type", "Shirts");
        assertEquals(1, filters.selectedFilters.size());

        // Clearing empties every pick and reloads the first page.
        filterPage(filters).getView().findViewById(R.id.filterClearButton).performClick();
        waitFor(() -> filterPage(filters).progressBar.getVisibility() == View.GONE);
        assertTrue(filters.selectedFilters.isEmpty());
        // With no filters, the count is back to the 9 shirt results.
        assertEquals("9 " + filters.getString(R.string.search_filter_text_items), filterPage(filters).itemCountText.getText().toString());
    }

    @Test
    public void withASearchIntegrationTheDefaultPriceRangeAddsNoFilter() throws Exception {
        // The local search service serves the catalogue file from this path; start() returns its
        // URL.
        LocalSearchService service = new LocalSearchService(new java.io.File("stubs/storefront/store.json"));
        try {
            app.preferences.edit().putString("searchServiceUrl", service.start()).apply();
            // A searchanise plugin with an api_key switches the search to the search service at
            // that URL.
            savePlugin("searchanise", "api_key", "local-key");
            IntegrationSearchFilterActivity screen = openSearch();
            search(screen, "shorts");
            assertEquals(Arrays.asList("Cargo Shorts", "Running Shorts"), resultNames(screen));
            screen.findViewById(R.id.searchFilterButton).performClick();
            CommonFiltersActivity filters = open(CommonFiltersActivity.class, next(screen));
            waitFor(() -> filters.filterResult != null);

            // The range as offered (34.00 to 39.90) adds nothing.
            enterRange(filters, "", "");
            assertTrue(filters.selectedFilters.isEmpty());
            // A narrower one is a filter, clamped to the highest price.
            enterRange(filters, "35", "60");
            // 60 is cut down to 39.90, the highest price, while 35 stays as entered.
            assertEquals("35.00:39.90", filters.selectedFilters.get(0).value);
        } finally {
            // Stopped in finally, so the service does not outlive the test.
            service.stop();
        }
    }

    @Test
    public void aScannedBarcodeIsSearchedFor() throws Exception {
        IntegrationSearchFilterActivity screen = openSearch();
        // The scan button starts the capture screen, which is checked by class name.
        screen.findViewById(R.id.searchScanButton).performClick();
        Intent scan = next(screen);
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());

        // The camera sees a Code 128 barcode that reads "linen".
        com.google.zxing.common.BitMatrix code = new com.google.zxing.MultiFormatWriter()
                .encode("linen", com.google.zxing.BarcodeFormat.CODE_128, 300, 80);
        // The bitmap has the same 300 × 80 size that the code was encoded at, so every pixel maps
        // to one matrix cell.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(300, 80, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 80; y++) {
                // Set cells become opaque black and unset cells opaque white.
                picture.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        java.io.File file = new java.io.File(app.getCacheDir(), "barcode.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The capture screen gets the file's path through this static field; the finally block
        // clears it so later tests find it null.
        CaptureManager.cameraImage = file.getPath();
        try {
            CaptureActivityPortrait capture = open(CaptureActivityPortrait.class, scan);
            // The capture screen finishes after it reads a code, with the text and format in its
            // result.
            waitFor(capture::isFinishing);
            Intent result = shadowOf(capture).getResultIntent();
            assertEquals("linen", result.getStringExtra("SCAN_RESULT"));
            assertEquals("CODE_128", result.getStringExtra("SCAN_RESULT_FORMAT"));

            // The original scan intent is passed as the request, together with the capture
            // screen's result code and data.
            shadowOf(screen).receiveResult(scan, shadowOf(capture).getResultCode(), result);
            waitFor(() -> screen.progressView.getVisibility() == View.GONE && !screen.resultAdapter.items.isEmpty());
            // The scanned text becomes the query and is searched for.
            assertEquals("linen", screen.searchView.getQuery().toString());
            assertEquals(Arrays.asList("Linen Summer Shirt"), resultNames(screen));
        } finally {
            CaptureManager.cameraImage = null;
        }
    }
}
