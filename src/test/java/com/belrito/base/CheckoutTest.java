/*
 * Tests the checkout screens under Robolectric against a local storefront and an
 * address-suggestion stub: the address form, the address and pick-up chooser, the order note, and
 * the web and payment pages. Tests build activities with Robolectric, drive them by setting text
 * and clicking views, and use waitFor to poll until asynchronous answers reach the views or the
 * application's state. The tests share the BelritoApplication singleton (basket, checkout,
 * preferences, loggedIn), the store record written in setUp, and the events list filled by the
 * EventBus subscriber. setUp must run before any screen is built, and tearDown unregisters the
 * subscriber and destroys the screens kept in screens. The helpers build on each other:
 * checkoutWithTee creates a checkout, signInJane stores a customer token, and guestAddressForm
 * goes from the app start through the basket and the chooser to a filled form.
 */
package com.belrito.base;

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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.AppWholeTest;
import com.belrito.BasketTest;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonCreateOrderActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonPickUpActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.TextUtil;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import app.callbacks.RealmQueries;
import app.graphql.CallbackExecutor;
import app.model.CheckoutField;
import app.model.CustomerAccount;
import app.model.Item;
import events.ReviewEvent;
import io.realm.Realm;
import io.swagger.client.LocalBackend;
import storefront.LocalStorefront;

/** The checkout screens against the local Storefront (stubs/storefront) and the Places address list (stubs/places). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Email of the customer account that the local storefront accepts with the password
     * "secret-pass". signInJane signs in with it, the login test types it, and the tests expect it
     * as the form's email once that customer is signed in.
     */
    private static final String JANE = "jane.doe@example.com";
    /** Classic Cotton Tee, a product that is shipped. */
    private static final String TEE = "gid://shopify/ProductVariant/100103";

    /**
     * The application singleton, taken in setUp. The basket, the current checkout, the preferences
     * and the signed-in flag all live here and carry from one helper to the next within a test.
     */
    private BelritoApplication app;
    /**
     * ReviewEvents posted on the default EventBus while this instance is registered, in arrival
     * order. Tests read the type of the first or the last entry.
     */
    private final List<ReviewEvent> events = new ArrayList<>();
    /**
     * Holds only the controllers built by checkoutScreen, so that tearDown can take them through
     * pause, stop and destroy. Activities built directly with Robolectric.buildActivity elsewhere
     * are not added here and are not torn down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // The domain saved here is the host of the store links that the web-checkout tests pass to
        // the WebViewClient, so that those links are recognised as the store's own.
        app = BelritoApplication.instance;
        CheckoutField domain = new CheckoutField();
        domain.domain = "demo-store.example";
        RealmQueries.saveStoreRecord(domain, Realm.a0());
        // Registering is what makes onReviewEvent receive events. tearDown must unregister, or
        // this test instance would keep collecting events after it has finished.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The order pause, stop, destroy walks back down the lifecycle from the resumed state that
        // setup() leaves each screen in.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onReviewEvent(ReviewEvent event) {
        // With the default @Subscribe thread mode, EventBus calls this on the thread that posts
        // the event, and the event is appended at once.
        events.add(event);
    }

    // ---- helpers

    private static String dialogMessage() {
        // Returns null when no dialog has been shown, when the latest dialog is no longer showing,
        // or when it has no alertMessage view. A missing alert therefore fails assertEquals with a
        // null value instead of throwing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.alertMessage);
        return message == null ? null : message.getText().toString();
    }

    private static void clickDialogButton() {
        // Precondition: a dialog must have been shown. If none has, getLatestDialog returns null
        // and this line throws a NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton).performClick();
    }

    /** A checkout of the basket (one tee) on the Storefront, as the basket makes it. */
    private void checkoutWithTee() {
        app.addToBasket(TEE, 1);
        // The reference stays null until the callback runs. waitFor polls for that, and assertTrue
        // then requires the line-item update to have succeeded. After this, the application has a
        // checkout with a webUrl for later steps to use.
        AtomicReference<Boolean> done = new AtomicReference<>();
        CallbackExecutor.updateLineItems((success, args) -> done.set(success));
        waitFor(() -> done.get() != null);
        assertTrue(done.get());
        assertNotNull(app.checkout.e("webUrl"));
    }

    /** Signs Jane in: her access token from the Storefront, kept as the app's settings record. */
    private void signInJane() {
        AtomicReference<Object> token = new AtomicReference<>();
        // The query text built here asks customerAccessTokenCreate for JANE with the password
        // "secret-pass" and selects only accessToken.
        com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(null, m -> {
            m.b("customerAccessTokenCreate");
            m.a.append("(input:{email:\"" + JANE + "\",password:\"secret-pass\"}){customerAccessToken{accessToken}}");
        });
        ((o9.e_2) app.getGraphClient().b(mutation)).d(result -> {
            q9.a_2 data = ((n9.b_2.b_3) result).a.b;
            token.set(((q9.a_2) ((q9.a_2) data.e("customerAccessTokenCreate")).e("customerAccessToken")).e("accessToken"));
            return kotlin.Unit.INSTANCE;
        });
        // The token is written on the client's callback, so this polls until it is there before
        // the account record is built.
        waitFor(() -> token.get() != null);
        // The settings record with this email and token, together with loggedIn set to true, is
        // what makes later screens treat the shopper as signed in. For example, the address
        // chooser then loads the customer's saved addresses.
        CustomerAccount account = new CustomerAccount();
        account.email = JANE;
        account.accessToken = (String) token.get();
        RealmQueries.saveAppSettings(Realm.a0(), account);
        app.loggedIn = true;
    }

    private CommonCheckoutActivity checkoutScreen(Intent intent) {
        // A null intent becomes a plain start of CommonCheckoutActivity, which is what a new,
        // empty form needs. Passing an intent such as the chooser's "addressEdit" intent fills the
        // form from that intent instead.
        ActivityController<CommonCheckoutActivity> screen = Robolectric.buildActivity(CommonCheckoutActivity.class,
                intent != null ? intent : new Intent(app, CommonCheckoutActivity.class)).setup();
        // Recorded so that tearDown destroys it.
        screens.add(screen);
        CommonCheckoutActivity activity = screen.get();
        // The countries the shop ships to are loaded first; then the form is filled.
        waitFor(() -> app.allowedCountryCodes != null && shipping(activity).countryCode != null);
        return activity;
    }

    private static CommonShippingFragment shipping(CommonCheckoutActivity activity) {
        // The address form is whatever fragment sits in checkoutContainer. The cast fails if a
        // different fragment has been placed there.
        return (CommonShippingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
    }

    /**
     * Fills every field these tests need for a valid German address. The name "Max Muster" is
     * split into a first and a last name: the guest test expects firstName "Max" on the checkout,
     * and emptyRequiredFieldShowsTheWarning shows that "Max" alone gives the last-name error.
     */
    private static void fillGermanAddress(CommonShippingFragment form) {
        form.emailEditText.setText("max.muster@example.com");
        form.nameEditText.setText("Max Muster");
        form.addressEditText.setText("Torstrasse 12");
        form.cityEditText.setText("Berlin");
        form.zipEditText.setText("10119");
        // Choosing the country through the picker updates the form's countryCode as well as the
        // label, as countryAndRegionArePicked shows for "US".
        form.countryCodePicker.setCountryForNameCode("DE");
    }

    private static LocalStorefront storefront(BelritoApplication app) throws Exception {
        // Reads the graph client's private "storefront" field through reflection to reach the
        // local storefront behind it. This throws NoSuchFieldException if the client's class has
        // no such field, and ClassCastException if the field holds something other than a
        // LocalStorefront.
        Field field = app.getGraphClient().getClass().getDeclaredField("storefront");
        field.setAccessible(true);
        return (LocalStorefront) field.get(app.getGraphClient());
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture, no redirect and no headers, which is how a tapped
        // link reaches shouldOverrideUrlLoading.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    private static void saveSwitches(boolean linkIntercept) {
        // Only linkInterceptEnabled is set, and every other field keeps the default of a new Item.
        // The record is written inside a transaction begun here, before the web screen is built,
        // so that the screen sees the switch when it starts.
        Item switches = new Item();
        switches.linkInterceptEnabled = linkIntercept;
        Realm realm = Realm.a0();
        realm.beginTransaction();
        realm.W(switches);
        realm.e();
    }

    // ---- address form

    /** Jane signed in, the address chooser once it lists her two saved addresses. */
    private CommonChooseAdressActivity janesSavedAddresses() {
        // Signing in first is what makes the chooser load saved addresses. The test account has
        // exactly two, and the address tests below rely on that order of rows.
        signInJane();
        CommonChooseAdressActivity choose = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        waitFor(() -> choose.addressAdapter.getItemCount() == 2);
        return choose;
    }

    @Test
    public void formIsFilledFromASavedAddress() {
        CommonChooseAdressActivity choose = janesSavedAddresses();
        // Tapping the first saved address starts the form with from="addressEdit". Handing that
        // intent to checkoutScreen fills every field from the address.
        choose.addressRecycler.getChildAt(0).performClick();
        Intent edit = shadowOf(choose).getNextStartedActivity();
        assertEquals(CommonCheckoutActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("addressEdit", edit.getStringExtra("from"));

        CommonShippingFragment form = shipping(checkoutScreen(edit));
        assertEquals("Torstrasse 12", form.addressEditText.getText().toString());
        assertEquals("Berlin", form.cityEditText.getText().toString());
        assertEquals("10119", form.zipEditText.getText().toString());
        assertEquals("Jane Doe", form.nameEditText.getText().toString());
        // A text field whose words are capitalised.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                form.nameEditText.getInputType());
        assertEquals("+49301234567", form.phoneEditText.getText().toString());
        // The code "DE" and the label "Germany" both come from the saved address.
        assertEquals("DE", form.countryCode);
        assertEquals("Germany", form.countryTextView.getText().toString());
        // The signed-in customer's email.
        assertEquals(JANE, form.emailEditText.getText().toString());
    }

    @Test
    public void guestFormGetsTheStoredEmail() {
        // No sign-in happens here, so the email cannot come from a customer account. The form
        // takes it from the "email" preference.
        app.preferences.edit().putString("email", "stored@example.com").commit();
        CommonShippingFragment form = shipping(checkoutScreen(null));
        assertEquals("stored@example.com", form.emailEditText.getText().toString());
    }

    @Test
    public void countryAndRegionArePicked() {
        CommonShippingFragment form = shipping(checkoutScreen(null));
        // For the United States, the province field gets a suggestion list of 51 entries, and
        // "Texas" is one of them.
        form.countryCodePicker.setCountryForNameCode("US");
        assertEquals("US", form.countryCode);
        assertEquals("United States", form.countryTextView.getText().toString());
        assertEquals(51, form.provinceEditText.getAdapter().getCount());
        form.provinceEditText.setText("Texas");

        // A country the shop does not ship to is not offered.
        form.countryCodePicker.setCountryForNameCode("JP");
        // The picker's choice of "JP" is refused because the shop does not ship there, so
        // countryCode keeps its previous value, "US".
        assertEquals("US", form.countryCode);
    }

    @Test
    public void placesSuggestionFillsCityProvinceAndZip() {
        CommonShippingFragment form = shipping(checkoutScreen(null));
        LinearLayout suggestions = form.getView().findViewById(R.id.checkoutPlacesLayout);
        // Typing "Congress" queries the address-suggestion stub, which answers with one suggestion
        // that is added as one child of the layout.
        form.addressEditText.setText("Congress");
        waitFor(() -> suggestions.getChildCount() == 1);
        assertEquals("Congress Avenue 100, Austin, TX 78701, USA", ((TextView) suggestions.getChildAt(0)).getText().toString());
        // Picking the suggestion "Congress Avenue 100, Austin, TX 78701, USA" splits it into
        // street "Congress Avenue 100", city "Austin", province "Texas" (from "TX"), zip "78701"
        // and country "US". The suggestion list is then cleared to zero children.
        suggestions.getChildAt(0).performClick();
        waitFor(() -> "78701".equals(form.zipEditText.getText().toString()));
        assertEquals("Congress Avenue 100", form.addressEditText.getText().toString());
        assertEquals("Austin", form.cityEditText.getText().toString());
        assertEquals("Texas", form.provinceEditText.getText().toString());
        assertEquals("US", form.countryCode);
        assertEquals(0, suggestions.getChildCount());
    }

    @Test
    public void placesSuggestionWithoutProvincesFillsTheLocalityAsCity() {
        // The first suggestion sets the province to "Texas". The second, French suggestion must
        // leave no province behind: France has no provinces, so the old state has to be cleared,
        // not just left unchanged.
        CommonCheckoutActivity activity = guestAddressForm();
        CommonShippingFragment form = shipping(activity);
        LinearLayout suggestions = form.getView().findViewById(R.id.checkoutPlacesLayout);
        form.addressEditText.setText("Congress");
        waitFor(() -> suggestions.getChildCount() == 1);
        suggestions.getChildAt(0).performClick();
        waitFor(() -> "Texas".equals(form.provinceEditText.getText().toString()));
        form.addressEditText.setText("Rivoli");
        waitFor(() -> suggestions.getChildCount() == 1);
        suggestions.getChildAt(0).performClick();
        waitFor(() -> "75001".equals(form.zipEditText.getText().toString()));
        assertEquals("Paris", form.cityEditText.getText().toString());
        assertEquals("FR", form.countryCode);

        // The French address goes to the checkout without the earlier state.
        form.continueButton.performClick();
        // The next button becomes visible only after the address has been sent to the checkout.
        // Waiting for it makes sure the checkout's shippingAddress has been updated before it is
        // read.
        waitFor(() -> activity.nextButton.getVisibility() == View.VISIBLE);
        q9.a_2 address = (q9.a_2) app.checkout.e("shippingAddress");
        assertEquals(Arrays.asList("Paris", "75001", null), Arrays.asList(address.e("city"), address.e("zip"), address.e("province")));
    }

    @Test
    public void emptyRequiredFieldShowsTheWarning() {
        CommonCheckoutActivity activity = guestAddressForm();
        CommonShippingFragment form = shipping(activity);
        // With the city blank, continuing shows the "please fill" alert instead of sending the
        // address.
        form.cityEditText.setText("");
        form.continueButton.performClick();
        assertEquals(app.getString(R.string.application_alert_message_please_fill), dialogMessage());
        // Dismissing the alert must leave the progress hidden and the continue button enabled, so
        // that the shopper can correct the field and try again.
        clickDialogButton();
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertTrue(form.continueButton.isEnabled());

        form.cityEditText.setText("Berlin");
        // A single word in the name field has no last name, so continuing now shows the last-name
        // error instead.
        form.nameEditText.setText("Max");
        form.continueButton.performClick();
        assertEquals(app.getString(R.string.checkout_alert_message_adress_last_name_error), dialogMessage());
    }

    /** A tee added, the basket opened and settled, then its button tapped: the screen that opens. */
    private <T extends Activity> T fromBasketWithTee(Function<CommonBasketActivity, View> button, Class<T> screen) {
        // The tee is added before the basket is built, so the basket opens with one item. The
        // caller's function chooses which basket button is tapped.
        app.addToBasket(TEE, 1);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        BasketTest.settle(basket);
        button.apply(basket).performClick();
        // peekNextStartedActivity waits for the start without consuming it. getNextStartedActivity
        // then takes that intent to build the screen. The screen built here is not recorded in
        // screens.
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(screen, shadowOf(basket).getNextStartedActivity()).setup().get();
    }

    /** After the app's own start-up, a guest with a tee in the basket checks out to a new address. */
    private CommonCheckoutActivity guestAddressForm() {
        // Runs the app's own start-up first, so the flow starts as a real launch would. From there
        // it goes basket, checkout button, address chooser, new-address button, form. The form is
        // returned filled but not yet sent.
        AppWholeTest.startHome();
        CommonChooseAdressActivity choose = fromBasketWithTee(basket -> basket.checkoutButton, CommonChooseAdressActivity.class);
        choose.actionButton.performClick();
        CommonCheckoutActivity activity = checkoutScreen(shadowOf(choose).getNextStartedActivity());
        fillGermanAddress(shipping(activity));
        return activity;
    }

    @Test
    public void aGuestsAddressGetsTheFirstShippingRateAndContinuesToPayment() {
        CommonCheckoutActivity activity = guestAddressForm();
        shipping(activity).continueButton.performClick();
        // Continuing with a guest address posts a ReviewEvent of type "shipping", which is the
        // first event this test sees.
        waitFor(() -> !events.isEmpty());
        assertEquals("shipping", events.get(0).type);
        waitFor(() -> activity.nextButton.getVisibility() == View.VISIBLE);

        // On the checkout, the address from the form is set and the shipping line is the first
        // rate, "standard". The email and the checkout id are also kept in preferences, so that
        // the same checkout and email can be used again.
        q9.a_2 address = (q9.a_2) app.checkout.e("shippingAddress");
        assertEquals("Berlin", address.e("city"));
        assertEquals("Max", address.e("firstName"));
        assertEquals("standard", ((q9.a_2) app.checkout.e("shippingLine")).e("handle"));
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals("max.muster@example.com", app.preferences.getString("email", null));
        assertEquals(app.checkout.getId().a, app.preferences.getString("checkoutId", null));

        // Continue: on to the payment step.
        activity.nextButton.performClick();
        // The next button leads to the payment step, CommonCreateOrderActivity, and closes this
        // screen.
        assertEquals(CommonCreateOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutGuestCheckoutInTheStoresSettingsContinueOpensTheLogin() throws Exception {
        // Calls the private static LocalBackend.get through reflection and changes its initial
        // settings JSON in place. guestCheckout is written as the string "false", so the store's
        // settings forbid a guest checkout for this test only.
        Method backend = LocalBackend.class.getDeclaredMethod("get");
        backend.setAccessible(true);
        JsonObject settings = ((LocalBackend) backend.invoke(null)).initialData().getAsJsonObject().getAsJsonObject("settings");
        settings.addProperty("guestCheckout", "false");
        try {
            CommonCheckoutActivity activity = guestAddressForm();
            shipping(activity).continueButton.performClick();
            // With guest checkout off, continuing opens the login screen instead, and the address
            // is never sent to the checkout.
            assertEquals(CommonLoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertNull(app.checkout.e("shippingAddress"));
        } finally {
            // Sets the value back to "true", because the other guest tests in the same run depend
            // on it.
            settings.addProperty("guestCheckout", "true");
        }
    }

    @Test
    public void emailIsChangedDuringCheckout() {
        // A checkout must exist first so that the changed email has a checkout to be sent to.
        checkoutWithTee();
        CommonShippingFragment form = shipping(checkoutScreen(null));
        form.emailEditText.setText("new.mail@example.com");
        // The keyboard's done action is what sends the new email. emailUpdated is set once the
        // update has finished, and the new email is then kept in the "email" preference.
        form.emailEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> form.emailUpdated);
        assertEquals("new.mail@example.com", app.preferences.getString("email", null));
    }

    // ---- choosing the address or pick-up

    @Test
    public void savedAddressIsDeleted() {
        CommonChooseAdressActivity choose = janesSavedAddresses();
        // While the delete request is pending, the action button is disabled. After it, one
        // address is left, the second one, which the test checks by its value "Vienna", and the
        // button is enabled again.
        choose.addressRecycler.getChildAt(0).findViewById(R.id.checkoutAddressDelete).performClick();
        assertFalse(choose.actionButton.isEnabled());
        waitFor(() -> choose.addressAdapter.getItemCount() == 1);
        assertEquals("Vienna", choose.addressAdapter.items.get(0).p());
        assertTrue(choose.actionButton.isEnabled());
    }

    @Test
    public void savedAddressIsMadeTheDefault() {
        CommonChooseAdressActivity choose = janesSavedAddresses();
        // Making the second address the default swaps the labels: row 1 shows the "default
        // address" text, and row 0 goes back to the "make default" text.
        choose.addressRecycler.getChildAt(1).findViewById(R.id.checkoutAddressDefault).performClick();
        String isDefault = app.getString(R.string.checkout_default_address);
        waitFor(() -> isDefault.equals(defaultText(choose, 1)));
        assertEquals(app.getString(R.string.checkout_make_default_address), defaultText(choose, 0));
        assertEquals(View.GONE, choose.progressView.getVisibility());
    }

    private static String defaultText(CommonChooseAdressActivity choose, int row) {
        // The row index is the child position in the recycler, so this reads the label of the row
        // on screen at that position.
        return ((TextView) choose.addressRecycler.getChildAt(row).findViewById(R.id.checkoutAddressDefault)).getText().toString();
    }

    @Test
    public void localPickUpStoreIsChosen() {
        // A checkout with a webUrl is needed, because the pick-up screen opens that URL at the
        // end.
        checkoutWithTee();
        CommonChooseAdressActivity choose = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        // The second tab records tab 1 in selectedAddressTab on the application and shows the
        // pick-up layout.
        choose.secondTabButton.performClick();
        assertEquals(1, app.selectedAddressTab);
        assertEquals(View.VISIBLE, choose.secondTabLayout.getVisibility());
        LocalPickUpAdapter stores = (LocalPickUpAdapter) choose.localPickUpRecycler.getAdapter();
        // The test needs at least two stores so that it can tap row 1.
        waitFor(() -> stores.getItemCount() > 1);
        // The first store is chosen for the shopper until another is tapped.
        assertEquals(stores.items.get(0).getId(), TextUtil.getSelectedStoreId());
        choose.localPickUpRecycler.getChildAt(1).performClick();
        assertEquals(stores.items.get(1).getId(), TextUtil.getSelectedStoreId());

        // Continuing with a chosen store opens CommonPickUpActivity, which loads the checkout's
        // webUrl in its web view.
        choose.findViewById(R.id.checkoutPickUpContinueButton).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(CommonPickUpActivity.class.getName(), next.getComponent().getClassName());
        CommonPickUpActivity pickUp = Robolectric.buildActivity(CommonPickUpActivity.class, next).setup().get();
        assertEquals(app.checkout.e("webUrl"), shadowOf(pickUp.webView).getLastLoadedUrl());
    }

    @Test
    public void aShopWithoutPickUpLocationsHasNoStoreToChoose() throws Exception {
        // The Berlin shop (picked in the multi-store list) has no pick-up locations.
        app.preferences.edit().putString("shopDomain", "de.belrito.example").apply();
        // Holding the storefront's monitor while the screen is set up keeps the store-list answer
        // from arriving first, so before is the adapter's initial list. The answer is empty as
        // well, so the wait compares the list by reference, not by count, to see that the answer
        // has arrived.
        LocalStorefront berlin = storefront(app);
        CommonChooseAdressActivity choose;
        Object before;
        // The Storefront answers the screen's store list once the screen is up.
        synchronized (berlin) {
            choose = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
            before = ((LocalPickUpAdapter) choose.localPickUpRecycler.getAdapter()).items;
        }
        LocalPickUpAdapter stores = (LocalPickUpAdapter) choose.localPickUpRecycler.getAdapter();
        waitFor(() -> stores.items != before);
        assertEquals(0, stores.getItemCount());
        // With no store to choose, no store id is selected.
        assertNull(TextUtil.getSelectedStoreId());
    }

    @Test
    public void newAddressOpensTheForm() {
        // No sign-in happens here. The new-address button opens the form with
        // from="addressCreate", compared with "addressEdit" when a saved row is tapped.
        CommonChooseAdressActivity choose = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        choose.actionButton.performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(CommonCheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("addressCreate", next.getStringExtra("from"));
    }

    // ---- order note

    @Test
    public void orderNoteIsSaved() throws Exception {
        // The note is saved on the checkout, so a checkout must exist first.
        checkoutWithTee();
        CommonOrderNoteActivity note = Robolectric.buildActivity(CommonOrderNoteActivity.class).setup().get();
        note.noteEditText.setText("Please ring twice");
        note.findViewById(R.id.checkoutNoteSaveButton).performClick();
        // The screen finishes with RESULT_OK once the save has gone through. The storefront is
        // then asked for the checkout's note directly with a node query. The answer text is the
        // assertion message, so a failure shows what came back.
        waitFor(note::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
        String answer = storefront(app).execute("{node(id:\"" + app.checkout.getId().a + "\"){...on Checkout{note}}}");
        assertTrue(answer, answer.contains("\"note\":\"Please ring twice\""));
    }

    // ---- web checkout

    @Test
    public void storeLinksOpenTheAppsScreensWhenInterceptionIsOn() {
        checkoutWithTee();
        // Interception is switched on before the screen is built. The login link is handled (the
        // method returns true) and opens CommonLoginActivity at once.
        saveSwitches(true);
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        assertEquals(app.checkout.e("webUrl"), shadowOf(web.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(web.webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web.webView, request("https://demo-store.example/account/login")));
        assertEquals("com.belrito.base.activity.CommonLoginActivity",
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // A product link is also handled, but the product screen starts only after an asynchronous
        // step, so the test waits for it before reading the intent.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, request("https://demo-store.example/products/classic-cotton-tee")));
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent product = shadowOf(web).getNextStartedActivity();
        assertEquals("com.belrito.theme1.activity.Theme1ProductDetailActivity", product.getComponent().getClassName());
    }

    @Test
    public void storeLinksStayOnThePageWhenInterceptionIsOff() {
        checkoutWithTee();
        // With interception off, the client returns false, which leaves the link for the web view
        // to load, and no screen is started.
        saveSwitches(false);
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web.webView, request("https://demo-store.example/account/login")));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void webCheckoutOpensTheStoresCheckoutPageAfterLoggingOut() {
        // Signs in through the real home, profile and login screens. The login result is handed
        // back to home by hand with receiveResult, and the profile then shows the account.
        Theme1MainActivity home = AppWholeTest.startHome();
        home.findViewById(R.id.homeAccountButton).performClick();
        CommonProfileFragment profile = (CommonProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        profile.getView().findViewById(R.id.loginButton).performClick();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, toLogin).setup().get();
        login.emailInput.setText(JANE);
        login.passwordInput.setText("secret-pass");
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        shadowOf(home).receiveResult(toLogin, Activity.RESULT_OK, null);
        waitFor(() -> profile.accountLayout.getVisibility() == View.VISIBLE);

        // Logging out starts LiveConfigActivity from the application, which restarts the app. The
        // launcher runs until it finishes before the basket is used again.
        profile.getView().findViewById(R.id.logoutButton).performClick();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveConfigActivity.class.getName(), restart.getComponent().getClassName());
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class, restart).setup().get();
        waitFor(launcher::isFinishing);

        // After logging out, the basket's secondary checkout button opens the web checkout, which
        // loads the new checkout's webUrl.
        CommonWebCheckoutActivity web = fromBasketWithTee(basket -> basket.secondaryCheckoutButton, CommonWebCheckoutActivity.class);
        assertEquals(app.checkout.e("webUrl"), shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void paymentStepHidesTheProgress() {
        checkoutWithTee();
        CommonCheckoutActivity activity = checkoutScreen(null);
        CommonShippingFragment form = shipping(activity);
        // The progress bar is forced visible so the test can see the page callback hide it.
        activity.progressBar.setVisibility(View.VISIBLE);
        WebView page = form.checkoutWebView;
        // A finished page URL with "?step=payment" hides the progress bar and posts a "shipping"
        // event, which is the last one in events.
        shadowOf(page).getWebViewClient().onPageFinished(page, app.checkout.e("webUrl") + "?step=payment");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("shipping", events.get(events.size() - 1).type);
    }

    @Test
    public void thankYouPageCompletesTheOrder() throws Exception {
        checkoutWithTee();
        saveSwitches(false);
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // The storefront marks the checkout as completed before the thank-you page is reported, so
        // the app finds the order done when it checks.
        storefront(app).completeCheckout(app.checkout.getId().a);

        client.onPageFinished(web.webView, app.checkout.e("webUrl") + "/thank_you");
        // Advances the main looper by 2.1 seconds so that the delayed work posted by the page
        // callback runs. After it, the basket is empty, the checkout is cleared, and the success
        // alert is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> app.getString(R.string.checkout_alert_message_order_succes).equals(dialogMessage()));
        assertTrue(app.getBasketItems().isEmpty());
        assertNull(app.checkout);

        clickDialogButton();
        // Confirming the alert opens the configured start page with from="order" and finishes the
        // web screen.
        Intent start = shadowOf(web).getNextStartedActivity();
        assertEquals(TextUtil.getActivityClass(TextUtil.getStartPageName(), true).getName(), start.getComponent().getClassName());
        assertEquals("order", start.getStringExtra("from"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void paymentPageCompletesTheOrder() throws Exception {
        checkoutWithTee();
        saveSwitches(false);
        CommonCreateOrderActivity pay = Robolectric.buildActivity(CommonCreateOrderActivity.class).setup().get();
        WebViewClient client = shadowOf(pay.webView).getWebViewClient();
        storefront(app).completeCheckout(app.checkout.getId().a);

        client.onPageFinished(pay.webView, app.checkout.e("webUrl") + "/thank_you");
        // On the payment page, the progress bar stays visible after the thank-you page until the
        // delayed work has run.
        assertEquals(View.VISIBLE, pay.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> app.getString(R.string.checkout_alert_message_order_succes).equals(dialogMessage()));
        assertTrue(app.getBasketItems().isEmpty());

        clickDialogButton();
        // Confirming the alert opens the configured start page and finishes the payment screen.
        Intent start = shadowOf(pay).getNextStartedActivity();
        assertEquals(TextUtil.getActivityClass(TextUtil.getStartPageName(), true).getName(), start.getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }
}
