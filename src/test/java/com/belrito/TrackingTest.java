/*
 * Checks what the app logs to Firebase, Facebook, AppsFlyer and Klaviyo when a shopper searches,
 * opens a product or starts checkout, what a failed Storefront call reports, and the codewords two
 * barcode text encoders write. The logging services keep their events for the whole run, so setUp
 * records how many each already holds, and the lookup helpers scan only events added after that
 * count. Screens are driven through Robolectric, and Waits.waitFor runs the main looper until each
 * asynchronous answer has arrived. Tests that check plugin-dependent events call analyticsOn first
 * so the app sees those services as enabled.
 */
package com.belrito;

import static com.belrito.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.facebook.FacebookButtonBase;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.klaviyo.TrackApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.RealmQueries;
import app.graphql.CallbackExecutor;
import app.model.AppPlugin;
import app.model.Preference2;
import app.model.StoreConfig;
import codec.text.AsciiPackEncoder;
import codec.text.TripleEncoder;
import encoding.EncoderContext;
import io.realm.RealmList;

/**
 * What the app sends to the analytics stand-ins (Firebase, Facebook, AppsFlyer, Klaviyo), the failed-call
 * report, and the barcode text encoders.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * The shared application singleton, used as the Context for the services and as the holder of
     * basket, store and checkout state.
     */
    private BelritoApplication app;
    /** Events the stand-ins held before the test (they keep events for the whole run). */
    private int firebaseBefore;
    private int facebookBefore;
    private int appsFlyerBefore;
    private int klaviyoBefore;

    @Before
    public void setUp() {
        app = BelritoApplication.instance;
        // Each count is the index of the first event this test can add: if Firebase already holds
        // 5 events, firebaseBefore is 5 and firebase() looks only at index 5 onward, so a "search"
        // left by an earlier test cannot satisfy this one.
        firebaseBefore = FirebaseAnalytics.getInstance(app).getLoggedEvents().size();
        facebookBefore = AppEventsLogger.getLoggedEvents().size();
        appsFlyerBefore = AppsFlyerLib.getInstance().getLoggedEvents().size();
        klaviyoBefore = TrackApi.getTrackedEvents().size();
    }

    /** The store has Google Analytics, Facebook, AppsFlyer and Klaviyo on (plugins as the start-up stores them). */
    private static void analyticsOn() {
        // Four plugins are saved in array order, so index 3 below is "klaviyoApp"; only it gets a
        // setting, and its publicKey is the token the checkout test later expects on the Klaviyo
        // event.
        RealmList<AppPlugin> plugins = new RealmList<>();
        for (String name : new String[]{"ga", "fb", "appsflyer", "klaviyoApp"}) {
            AppPlugin plugin = new AppPlugin();
            plugin.name = name;
            plugin.settings = new RealmList<>();
            plugins.add(plugin);
        }
        Preference2 key = new Preference2();
        key.key = "publicKey";
        key.value = "pk_demo";
        plugins.get(3).settings.add(key);
        RealmQueries.saveCollectionList(plugins);
    }

    /** The Firebase event of this test named name (the last one). */
    private Bundle firebase(String name) {
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        Bundle found = null;
        // The loop never breaks, so when the same name was logged twice the later params win;
        // facebook() and appsFlyer() return the first match instead.
        for (FirebaseAnalytics.LoggedEvent event : events.subList(firebaseBefore, events.size())) {
            if (event.name.equals(name)) {
                found = event.params;
            }
        }
        // A missing event fails here with its name in the message, so callers can use the Bundle
        // without a null check.
        assertNotNull("no Firebase event " + name, found);
        return found;
    }

    private AppEventsLogger.LoggedEvent facebook(String name) {
        List<AppEventsLogger.LoggedEvent> events = AppEventsLogger.getLoggedEvents();
        for (AppEventsLogger.LoggedEvent event : events.subList(facebookBefore, events.size())) {
            if (event.name.equals(name)) {
                return event;
            }
        }
        // Throwing AssertionError makes JUnit report a missing event as an ordinary test failure,
        // like the assertNotNull in firebase().
        throw new AssertionError("no Facebook event " + name);
    }

    private AppsFlyerLib.LoggedEvent appsFlyer(String name) {
        List<AppsFlyerLib.LoggedEvent> events = AppsFlyerLib.getInstance().getLoggedEvents();
        for (AppsFlyerLib.LoggedEvent event : events.subList(appsFlyerBefore, events.size())) {
            if (event.name.equals(name)) {
                return event;
            }
        }
        throw new AssertionError("no AppsFlyer event " + name);
    }

    /** The search screen after searching for text, once its results are shown. */
    private static CommonSearchFilterActivity searched(String text) {
        // setup() takes the activity through create, start and resume; the wait then returns only
        // once at least one result row exists, so callers can click or count rows at once.
        CommonSearchFilterActivity search = Robolectric.buildActivity(CommonSearchFilterActivity.class).setup().get();
        search.searchFor(text);
        waitFor(() -> search.resultAdapter.getItemCount() > 0);
        return search;
    }

    // ---- events

    @Test
    public void searchIsLoggedToEachService() {
        analyticsOn();
        searched("linen");
        Bundle search = firebase("search");
        assertEquals("linen", search.getString("search_term"));
        // The catalogue has one "linen" match, so this count agrees with the single row searched()
        // waited for.
        assertEquals(1, search.getLong("number_of_results"));
        Bundle facebook = facebook("fb_mobile_search").params;
        assertEquals("linen", facebook.getString("fb_search_string"));
        assertEquals(1, facebook.getInt("fb_success"));
        assertEquals("linen", appsFlyer("af_search").values.get("af_search_string"));
    }

    @Test
    public void productOpenedFromAListIsLogged() {
        analyticsOn();
        CommonSearchFilterActivity search = searched("linen");
        // Clicking the first row must both start the product screen and log select_item with the
        // list id "search".
        search.resultRecycler.getChildAt(0).performClick();
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(Theme1ProductDetailActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        Bundle click = firebase("select_item");
        assertEquals("search", click.getString("item_list_id"));
        // The items parameter is an array of Bundles, one per item; a click logs just the one
        // product.
        Bundle item = (Bundle) click.getParcelableArray("items")[0];
        assertEquals("1004", item.getString("item_id"));
        assertEquals("Linen Summer Shirt", item.getString("item_name"));
        // The expected price is read from the stored product rather than written out, so the test
        // follows the catalogue data; doubles are compared within 0.001.
        assertEquals(RealmQueries.findProductByHandle(io.realm.Realm.a0(), "linen-summer-shirt").getPriceOrZero(),
                item.getDouble("price"), 0.001);
    }

    @Test
    public void checkoutStartIsLoggedToEachService() throws Exception {
        analyticsOn();
        // A shopper in Germany (prices in the shop's EUR), and the store record the start-up leaves.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        app.store = new StoreConfig();
        app.store.currencyCode = "EUR";
        // Two units of one variant; with the value 39.8 asserted below, each unit is worth 19.9.
        app.addToBasket("gid://shopify/ProductVariant/100103", 2);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // The click is made only once a checkout exists, a total is shown and the button is
        // enabled, because the events below carry that checkout's total and items.
        waitFor(() -> app.checkout != null && basket.totalPrice > 0 && basket.checkoutButton.isEnabled());
        basket.checkoutButton.performClick();
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        assertEquals(CommonChooseAdressActivity.class.getName(),
                shadowOf(basket).getNextStartedActivity().getComponent().getClassName());

        Bundle type = firebase("checkout_type");
        assertEquals("BASKET", type.getString("screen"));
        assertEquals("Native", type.getString("label"));
        // 39.8 is the basket total, 2 × 19.9, in the store's EUR.
        assertEquals(39.8, type.getDouble("value"), 0.001);
        Bundle begin = firebase("begin_checkout");
        assertEquals("EUR", begin.getString("currency"));
        assertEquals(39.8, begin.getDouble("value"), 0.001);
        assertEquals("Classic Cotton Tee", ((Bundle) begin.getParcelableArray("items")[0]).getString("item_name"));
        assertEquals("Native", facebook("fb_mobile_initiated_checkout").params.getString("checkout_type"));
        AppsFlyerLib.LoggedEvent initiated = appsFlyer("af_initiated_checkout");
        assertEquals(2, initiated.values.get("af_quantity"));
        // The content id is the product's number "1001", not the variant's, and it arrives as a
        // list with one entry per product.
        assertEquals("1001", ((List<?>) initiated.values.get("af_content_id")).get(0));
        List<JSONObject> klaviyo = TrackApi.getTrackedEvents();
        JSONObject created = klaviyo.get(klaviyo.size() - 1);
        // Exactly one Klaviyo event must be added by the whole checkout start, compared against
        // the count taken in setUp.
        assertEquals(klaviyoBefore + 1, klaviyo.size());
        assertEquals("Checkout Created", created.getString("event"));
        assertEquals("pk_demo", created.getString("token"));
    }

    /** A Facebook SDK button (as the SDK's login button is one). */
    private static final class FacebookLoginButton extends FacebookButtonBase {
        /**
         * Counts how often the handler set in the constructor ran.
         */
        int taps;

        FacebookLoginButton(Context context) {
            super(context, "fb_login_button_did_tap");
            // The lambda adds one to taps each time it runs; after one performClick the test
            // expects exactly one.
            j = v -> taps++;
        }
    }

    @Test
    public void facebookLoginButtonTapIsLoggedBySdk() {
        // analyticsOn is not called here, so the logged event comes from the button base class
        // itself and is marked implicit.
        FacebookLoginButton button = new FacebookLoginButton(app);
        button.performClick();
        AppEventsLogger.LoggedEvent tap = facebook("fb_login_button_did_tap");
        assertTrue(tap.implicit);
        assertEquals(1, button.taps);
    }

    @Test
    public void failedStorefrontCallIsReportedWithProviderAndOperation() {
        // A one-element array lets the lambda record the outcome; it stays null until the callback
        // runs, which is what waitFor polls for.
        Boolean[] done = new Boolean[1];
        CallbackExecutor.fetchCheckout(new q9.e_2("not-a-checkout"), (ok, args) -> done[0] = ok);
        waitFor(() -> done[0] != null);
        Bundle report = firebase("service_error");
        assertEquals("Shopify", report.getString("provider"));
        assertEquals("fetchCheckout", report.getString("operation"));
        // The report carries the provider, the failing operation and the Storefront's own error
        // text.
        assertEquals("Invalid global id 'not-a-checkout'", report.getString("error"));
    }

    // ---- codec

    private static List<Integer> codewords(EncoderContext context) {
        // Each char of the codeword string holds one codeword value, so casting to int gives the
        // numbers the tests compare.
        List<Integer> values = new ArrayList<>();
        for (char c : context.getCodewords().toCharArray()) {
            values.add((int) c);
        }
        return values;
    }

    @Test
    public void tripleEncoderWritesX12Codewords() {
        EncoderContext context = new EncoderContext("ABC");
        new TripleEncoder().encode(context);
        // (1600*14 + 40*15 + 16 + 1) = 23017 = 89*256 + 233, then the unlatch 254.
        assertEquals(List.of(89, 233, 254), codewords(context));
        assertEquals(0, context.newEncoding);
    }

    @Test
    public void asciiPackEncoderPacksFourCharactersIntoThreeCodewords() {
        EncoderContext context = new EncoderContext("ABCDE");
        new AsciiPackEncoder().encode(context);
        // A..D are 1..4: 0x0420C4. The lone E is left for the ASCII encoder.
        assertEquals(List.of(0x04, 0x20, 0xC4), codewords(context));
        // Four characters were consumed, leaving pos on the "E" at index 4.
        assertEquals(4, context.pos);
        assertEquals(0, context.newEncoding);
    }

    @Test
    public void charactersOutsideTheEncodersSetAreRefused() {
        try {
            new TripleEncoder().encode(new EncoderContext("Ab"));
            fail("lower case accepted by X12");
        } catch (IllegalArgumentException e) {
            // The message gives the refused character and its code as four lower-case hex digits.
            assertEquals("Illegal character: b (0x0062)", e.getMessage());
        }
        try {
            new AsciiPackEncoder().encode(new EncoderContext("AB~"));
            fail("'~' accepted by EDIFACT");
        } catch (IllegalArgumentException e) {
            assertEquals("Illegal character: ~ (0x007e)", e.getMessage());
        }
    }
}
