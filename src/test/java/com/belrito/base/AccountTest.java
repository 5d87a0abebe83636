/*
 * Drives the login, sign-up, password reset, profile, order, language and loyalty screens against
 * a local Storefront, an in-process backend and a local translation service, asserting on dialogs,
 * started screens, stored account rows and preferences. setUp makes backend calls run on the
 * calling thread and stores a store domain and EUR currency that later tests rely on; tearDown
 * undoes the executor swap and the static Facebook login fields, and stops any translation service
 * a test started. Most tests first log in through logIn, which waits for the login screen to
 * close, then host a fragment in a bare activity through host. Waits.waitFor covers the Storefront
 * answers, which still come back on other threads.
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
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.TextUtil;
import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks.RealmQueries;
import app.model.AppPlugin;
import app.model.CheckoutField;
import app.model.CustomerAccount;
import app.model.Preference2;
import app.model.Product;
import app.model.StoreConfig;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiClient;
import messages.LoginEvent;
import translationservice.LocalTranslationService;

/** The account screens against the local Storefront, the in-process backend and the local translation service. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The account the tests log in as; only the deletion test uses a separate, newly created
     * account.
     */
    private static final String JANE = "jane.doe@example.com";
    private static final String JANE_PASSWORD = "secret-pass";

    private BelritoApplication app;
    /**
     * The executor in place before the test, put back in tearDown.
     */
    private Executor apiExecutor;
    /**
     * Set only by translateInto; tearDown stops the service when it is non-null.
     */
    private LocalTranslationService translations;

    @Before
    public void setUp() {
        app = BelritoApplication.instance;
        // Backend answers arrive on the calling thread, so each step can be checked in order.
        apiExecutor = ApiClient.executor;
        ApiClient.executor = Runnable::run;
        CheckoutField domain = new CheckoutField();
        domain.domain = "demo-store.example";
        RealmQueries.saveStoreRecord(domain, Realm.a0());
        StoreConfig store = new StoreConfig();
        // EUR is the store currency, which the language screen lists first among the currency
        // codes.
        store.currencyCode = "EUR";
        app.store = store;
    }

    @After
    public void tearDown() {
        ApiClient.executor = apiExecutor;
        // These LoginManager fields are static, so clearing them keeps one test's Facebook result
        // from reaching the next.
        LoginManager.testResult = null;
        LoginManager.testError = null;
        if (translations != null) {
            translations.stop();
        }
    }

    // ---- helpers

    /** The message of the app dialog shown last, or null. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as no message, so waits on a new
        // message don't match a stale one.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.alertMessage);
        // Dialogs without the alertMessage view also give null; callers compare as
        // constant.equals(dialogMessage()), so null simply means "not yet".
        return message == null ? null : message.getText().toString();
    }

    private static void clickDialogButton() {
        // Assumes a dialog has been shown; with none the lookup is null and the click throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton).performClick();
    }

    private CommonLoginActivity loginScreen(Bundle extras) {
        Intent intent = new Intent(app, CommonLoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() runs the screen to resumed, so its inputs and buttons can be used at once.
        return Robolectric.buildActivity(CommonLoginActivity.class, intent).setup().get();
    }

    private static Bundle extra(String key, String value) {
        Bundle extras = new Bundle();
        extras.putString(key, value);
        return extras;
    }

    /** Logs in through the login screen (back to the caller) and waits until it closed. */
    private CommonLoginActivity logIn(Bundle extras, String email, String password) {
        CommonLoginActivity login = loginScreen(extras);
        login.emailInput.setText(email);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        // Returns only when the screen starts finishing, which happens after a successful login; a
        // failed login leaves it open, and the wait then fails after 10 s.
        waitFor(login::isFinishing);
        return login;
    }

    private static BelritoBaseActivity host(BaseFragment fragment) {
        // A plain base activity whose whole content becomes one container with the id the fragment
        // is placed into, so fragments can be tested without their usual host screen.
        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.container);
        activity.setContentView(container);
        activity.replaceFragment(R.id.container, activity, fragment, "account", (short) 0);
        return activity;
    }

    private static AppPlugin plugin(String name, String value, String... settings) {
        AppPlugin plugin = new AppPlugin();
        plugin.name = name;
        plugin.value = value;
        plugin.settings = new RealmList<>();
        // settings are read as key/value pairs: ("weglotAPIKey", "test-key") gives one setting,
        // and an odd count would index past the end and throw.
        for (int i = 0; i < settings.length; i += 2) {
            Preference2 setting = new Preference2();
            setting.key = settings[i];
            setting.value = settings[i + 1];
            plugin.settings.add(setting);
        }
        return plugin;
    }

    private static void savePlugins(AppPlugin... plugins) {
        RealmList<AppPlugin> list = new RealmList<>();
        list.addAll(Arrays.asList(plugins));
        RealmQueries.saveCollectionList(list);
    }

    /** Weglot on, the store in English and German, the shopper in language, answered by the local service. */
    private void translateInto(String language) throws Exception {
        // The weglot plugin is saved here and again in the language test's own savePlugins call,
        // so it is present whichever of the two saves is in effect.
        savePlugins(plugin("weglot", "weglot", "weglotAPIKey", "test-key"));
        app.languages = new ArrayList<>(Arrays.asList("en", "de"));
        app.preferences.edit().putString("languageCode", language).commit();
        translations = new LocalTranslationService(new File("stubs/translationservice/words.json"));
        // The service's start() result becomes the translationServiceUrl preference, which sends
        // the app's translation requests to this local service; translations.received then records
        // them.
        app.preferences.edit().putString("translationServiceUrl", translations.start()).commit();
    }

    /** Creates a Storefront customer and waits for the answer. */
    private static void createCustomer(String email, String password) {
        AtomicReference<Boolean> created = new AtomicReference<>();
        // The email and password go through quote so they form valid values in the GraphQL input
        // string.
        CommonLoginActivity.sendCustomerMutation("customerCreate", "input:{email:" + CommonLoginActivity.quote(email)
                        + ",password:" + CommonLoginActivity.quote(password) + ",firstName:\"Temp\"}",
                "customer{id},customerUserErrors{code,field,message}", (success, args) -> created.set(success));
        // created stays null until the mutation's callback runs; the assertion then requires that
        // it reported success.
        waitFor(() -> created.get() != null);
        assertTrue(created.get());
    }

    public static class LoginEvents {
        public final List<LoginEvent> received = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginEvent event) {
            received.add(event);
        }
    }

    // ---- login

    @Test
    public void emptyFieldsShowTheWarnings() {
        CommonLoginActivity login = loginScreen(null);
        // Validation happens before any network call, so each warning is checked right after the
        // click without waiting.
        login.loginButton.performClick();
        assertEquals(app.getString(R.string.application_alert_message_please_fill), dialogMessage());
        assertTrue(login.loginButton.isEnabled());

        login.emailInput.setText(JANE);
        login.loginButton.performClick();
        assertEquals(app.getString(R.string.login_alert_message_password_cannot_empty), dialogMessage());

        // Three cases, in order: both fields empty, password missing, email missing; each has its
        // own message, and the screen never closes.
        login.emailInput.setText("");
        login.passwordInput.setText(JANE_PASSWORD);
        login.loginButton.performClick();
        assertEquals(app.getString(R.string.login_alert_message_email_cannot_empty), dialogMessage());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        CommonLoginActivity login = loginScreen(extra("returnTo", "profile"));
        login.emailInput.setText(JANE);
        login.passwordInput.setText("wrong-pass");
        login.loginButton.performClick();
        // The error dialog arrives asynchronously; once it is shown, the progress view must be
        // hidden and the button enabled again so the shopper can retry.
        waitFor(() -> app.getString(R.string.login_alert_message_error).equals(dialogMessage()));
        assertEquals(View.GONE, login.progressLayout.getVisibility());
        assertTrue(login.loginButton.isEnabled());
        assertFalse(login.isFinishing());
        // A failed login must store no account row.
        assertNull(RealmQueries.findFirstAppSettings(Realm.a0()));
        // The failure is reported by provider and operation, without what was typed.
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        Bundle report = events.get(events.size() - 1).params;
        assertEquals("service_error", events.get(events.size() - 1).name);
        assertEquals("Shopify", report.getString("provider"));
        assertEquals("customerAccessTokenCreate", report.getString("operation"));
        // Every report value is checked against the typed password, so a new parameter that copies
        // the input would fail here.
        for (String key : report.keySet()) {
            assertFalse(key, String.valueOf(report.get(key)).contains("wrong-pass"));
        }
    }

    @Test
    public void loginReturnsToTheCallingScreen() {
        LoginEvents events = new LoginEvents();
        // The subscriber is registered before logging in so it catches the event, and unregistered
        // in finally so a failed assertion does not leave it on the shared default bus for later
        // tests.
        EventBus.getDefault().register(events);
        try {
            logIn(extra("returnTo", "profile"), JANE, JANE_PASSWORD);
            // Runs the main looper for 200 ms of virtual time so the login event can be delivered
            // before it is counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(1, events.received.size());
            assertEquals("email", events.received.get(0).type);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        CustomerAccount account = RealmQueries.findFirstAppSettings(Realm.a0());
        assertEquals(JANE, account.getEmail());
        // The id is kept as the Storefront gives it (base64); the app reads its number with extractId.
        assertEquals("8001", TextUtil.extractId(account.getCustomerId()));
        // The same access token must be in the stored account, the application field and the
        // shopifyToken preference.
        assertEquals(account.getAccessToken(), app.token);
        assertEquals(account.getAccessToken(), app.preferences.getString("shopifyToken", null));
        assertEquals(JANE, app.customer.e("email"));
    }

    @Test
    public void loginForCheckoutOpensTheCheckout() {
        Bundle extras = extra("redirectType", "checkout");
        // With redirectType "checkout" and this flag, a successful login starts the web checkout
        // screen.
        extras.putBoolean("openWebCheckout", true);
        CommonLoginActivity login = logIn(extras, JANE, JANE_PASSWORD);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonWebCheckoutActivity", next.getComponent().getClassName());
    }

    @Test
    public void loginForLoyaltyReturnsOk() {
        CommonLoginActivity login = logIn(extra("redirectType", "loyalty"), JANE, JANE_PASSWORD);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void loginForChatOpensTheMessageScreen() {
        // With no extras, a successful login starts the chat message screen with type "main".
        CommonLoginActivity login = logIn(null, JANE, JANE_PASSWORD);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.chat.MessageScreenActivity", next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("type"));
    }

    @Test
    public void facebookSignInAnswersCancelled() {
        CommonLoginActivity login = loginScreen(null);
        // The number of permission requests made so far, so the check below can require exactly
        // one new request from this tap.
        int asked = LoginManager.getInstance().requestedPermissions.size();
        login.secondaryLoginButton.performClick();
        // The button is disabled while the Facebook request is pending and enabled again after the
        // looper runs its answer.
        assertFalse(login.secondaryLoginButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked + 1, LoginManager.getInstance().requestedPermissions.size());
        assertTrue(login.secondaryLoginButton.isEnabled());
        assertFalse(login.isFinishing());
        assertNull(RealmQueries.findFirstAppSettings(Realm.a0()));
    }

    // ---- sign-up, forgot password

    @Test
    public void signUpCreatesTheAccountAndSignsIn() {
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class).setup().get();
        signUp.firstNameInput.setText("Ada");
        signUp.lastNameInput.setText("Lovelace");
        signUp.emailInput.setText("ada@example.com");
        signUp.passwordInput.setText("engine-1843");
        signUp.signUpButton.performClick();
        // The button is disabled as soon as sign-up starts.
        assertFalse(signUp.signUpButton.isEnabled());
        waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("ada@example.com", RealmQueries.findFirstAppSettings(Realm.a0()).getEmail());
        assertEquals("Ada", app.customer.e("firstName"));

        // A second sign-up with the same email must fail with the Storefront's message and leave
        // the screen usable: button enabled, progress hidden.
        CommonSignUpActivity again = Robolectric.buildActivity(CommonSignUpActivity.class).setup().get();
        again.emailInput.setText("ada@example.com");
        again.passwordInput.setText("engine-1843");
        again.signUpButton.performClick();
        waitFor(() -> "Email has already been taken".equals(dialogMessage()));
        assertTrue(again.signUpButton.isEnabled());
        assertEquals(View.GONE, again.progressLayout.getVisibility());
    }

    @Test
    public void forgotPasswordShowsTheThankYouDialog() {
        Intent intent = new Intent(app, CommonForgotPasswordActivity.class).putExtra("email", JANE);
        CommonForgotPasswordActivity forgot = Robolectric.buildActivity(CommonForgotPasswordActivity.class, intent).setup().get();
        // The email passed in the intent extra prefills the input.
        assertEquals(JANE, forgot.emailInput.getText().toString());
        forgot.findViewById(R.id.sendButton).performClick();
        waitFor(() -> app.getString(R.string.reset_password_alert_message_success).equals(dialogMessage()));
        // The thank-you dialog's button closes the screen.
        clickDialogButton();
        assertTrue(forgot.isFinishing());
    }

    // ---- profile

    @Test
    public void editProfileSavesTheCustomer() {
        // Logging in first gives the fragment a customer to load, so the first-name field shows
        // "Jane".
        logIn(extra("returnTo", "profile"), JANE, JANE_PASSWORD);
        CommonEditProfileFragment edit = new CommonEditProfileFragment();
        host(edit);
        assertEquals("Jane", edit.firstNameInput.getText().toString());
        edit.firstNameInput.setText("Janet");
        edit.phoneInput.setText("+49301111111");
        edit.getView().findViewById(R.id.saveButton).performClick();
        // Saving ends with the profile-updated dialog; app.customer must then hold the new values.
        waitFor(() -> app.getString(R.string.account_profile_updated).equals(dialogMessage()));
        assertEquals("Janet", app.customer.e("firstName"));
        assertEquals("+49301111111", app.customer.e("phone"));
    }

    @Test
    public void orderHistoryShowsTranslatedLineTitles() throws Exception {
        logIn(extra("returnTo", "profile"), JANE, JANE_PASSWORD);
        // Translation is set up after login, so the order request and the translation requests it
        // triggers come after it.
        translateInto("de");
        CommonOrderFragment orders = new CommonOrderFragment();
        host(orders);
        // The adapter is set only once the orders have loaded, so its type shows loading finished.
        waitFor(() -> orders.recyclerView.getAdapter() instanceof OrderShopifyAdapter);
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) orders.recyclerView.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals("#1001", adapter.orders.get(0).n().e("name"));
        assertEquals("Klassisch Baumwolle T-Shirt", adapter.orders.get(0).n().p().n().get(0).n().p());
        assertEquals(View.GONE, orders.progressBar.getVisibility());
        // The first request sent to the translation service asks for German.
        assertEquals("de", translations.received.get(0).getString("l_to"));
    }

    @Test
    public void deleteAccountShowsSuccessAndClearsTheSession() {
        // A separate, newly created account is deleted, so JANE stays available for the other
        // tests.
        createCustomer("leaving@example.com", "bye-bye-1");
        logIn(extra("returnTo", "profile"), "leaving@example.com", "bye-bye-1");
        CommonProfileFragment profile = new CommonProfileFragment();
        host(profile);
        assertEquals(View.VISIBLE, profile.accountLayout.getVisibility());
        profile.getView().findViewById(R.id.deleteAccountButton).performClick();
        // The first dialog after the delete tap is accepted; the success dialog follows once the
        // deletion call returns.
        clickDialogButton();
        waitFor(() -> app.getString(R.string.account_deletion_alert_message_success).equals(dialogMessage()));
        assertNull(RealmQueries.findFirstAppSettings(Realm.a0()));
        assertNull(app.preferences.getString("shopifyToken", null));
        // The profile switches to its guest layout only after the session is cleared, so this
        // needs its own wait.
        waitFor(() -> profile.guestLayout.getVisibility() == View.VISIBLE);

        CommonLoginActivity login = loginScreen(extra("returnTo", "profile"));
        login.emailInput.setText("leaving@example.com");
        login.passwordInput.setText("bye-bye-1");
        login.loginButton.performClick();
        // Logging in with the deleted account's details must now fail.
        waitFor(() -> app.getString(R.string.login_alert_message_error).equals(dialogMessage()));
    }

    @Test
    public void logoutClearsTablesAndKeys() {
        logIn(extra("returnTo", "profile"), JANE, JANE_PASSWORD);
        Product category = new Product();
        category.categoryID = "gid://shopify/Collection/3003";
        category.name = "Shirts";
        RealmList<Product> categories = new RealmList<>();
        categories.add(category);
        // A saved category, a basket preference and the login give logout several tables and keys
        // to clear.
        RealmQueries.saveProductList(categories);
        app.preferences.edit().putString("basketItems", "{}").commit();
        CommonProfileFragment profile = new CommonProfileFragment();
        host(profile);
        assertEquals("Jane Doe", profile.nameText.getText().toString());

        // Logout is checked without waiting: the account row, categories, token, email and basket
        // keys are gone right after the click.
        profile.getView().findViewById(R.id.logoutButton).performClick();
        assertNull(RealmQueries.findFirstAppSettings(Realm.a0()));
        assertEquals(0, RealmQueries.queryVisibleCategories(Realm.a0()).size());
        assertNull(app.preferences.getString("shopifyToken", null));
        assertNull(app.preferences.getString("email", null));
        assertNull(app.preferences.getString("basketItems", null));
        assertEquals(View.VISIBLE, profile.guestLayout.getVisibility());
        assertEquals(View.GONE, profile.accountLayout.getVisibility());
    }

    // ---- language and currency, loyalty

    @Test
    public void changingLanguageAndCurrencyTranslatesTheContent() throws Exception {
        translateInto("en");
        savePlugins(plugin("weglot", "weglot", "weglotAPIKey", "test-key"),
                plugin("shopneymc", "shopneymc", "enabledCurrencies",
                        "[{\"code\":\"USD\",\"countries\":[{\"name\":\"US\"}]},{\"code\":\"GBP\"}]"));
        // The SIM country is Germany, so the later dollar price shows the chosen currency
        // overriding the device's country.
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setSimCountryIso("de");
        CommonChooseLanguageAndCurrencyActivity choose =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        assertEquals(Arrays.asList("en", "de"), choose.languageCodes);
        assertEquals(Arrays.asList("EUR", "USD", "GBP"), choose.currencyCodes);
        // Buttons are checked by id, which the test takes as list position plus one: "de" at index
        // 1 gives id 2, and "USD" at index 1 gives id 2 as well.
        choose.languageGroup.check(choose.languageCodes.indexOf("de") + 1);
        choose.currencyGroup.check(choose.currencyCodes.indexOf("USD") + 1);
        choose.findViewById(R.id.applyButton).performClick();
        waitFor(choose::isFinishing);

        assertEquals("de", AppPlugin.getLanguageCode());
        assertEquals("USD", AppPlugin.getSelectedCurrencyCode());
        // Prices now come in dollars although the device is in Germany.
        com.belrito.theme1.activity.Theme1ProductDetailActivity product = Robolectric.buildActivity(
                com.belrito.theme1.activity.Theme1ProductDetailActivity.class,
                new Intent(app, com.belrito.theme1.activity.Theme1ProductDetailActivity.class)
                        .putExtra("productId", "gid://shopify/Product/1002")).setup().get();
        // The product is loaded asynchronously, so its price is read only after product is set.
        waitFor(() -> product.product != null);
        assertTrue(((TextView) product.findViewById(R.id.productPrice)).getText().toString().startsWith("$"));
        JSONObject request = translations.received.get(0);
        assertEquals("de", request.getString("l_to"));
        boolean translated = false;
        for (Product category : RealmQueries.queryVisibleCategories(Realm.a0())) {
            // At least one visible category must carry the translated name after applying German.
            translated |= "Hemden".equals(category.name);
        }
        assertTrue(translated);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(choose).getResultCode());
    }

    @Test
    public void theLanguageScreenClosesWhenTheStorefrontCannotBeReached() throws Exception {
        CommonChooseLanguageAndCurrencyActivity choose =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        // The client is built through the app first; the reflection below then swaps the private
        // graphClient field for one whose every execute throws, so the apply step's Storefront
        // call fails.
        app.getGraphClient();
        java.lang.reflect.Field client = BelritoApplication.class.getDeclaredField("graphClient");
        client.setAccessible(true);
        client.set(app, new com.shopify.buy3.GraphClient(new storefront.LocalStorefront(new File("stubs/storefront/store.json")) {
            @Override
            public synchronized String execute(String text) {
                throw new IllegalStateException("Storefront unreachable");
            }
        }));
        choose.findViewById(R.id.applyButton).performClick();
        // The test only requires that the screen still closes when the Storefront fails.
        waitFor(choose::isFinishing);
    }

    @Test
    public void loyaltyPageOpens() {
        savePlugins(plugin("loyaltylion", "loyalty", "token", "lion-token"));
        CommonLoyaltyActivity loyalty = Robolectric.buildActivity(CommonLoyaltyActivity.class).setup().get();
        // Lets the screen build and load its page before the WebView is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView webView = loyalty.findViewById(R.id.webView);
        // The page is loaded from a string with a base URL, so its text holds the plugin's init
        // call and the token from the loyaltylion plugin's settings.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("loyaltylion.init"));
        assertTrue(page.contains("lion-token"));
        // The base URL is built from the domain saved in setUp.
        assertEquals("https://demo-store.example", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        loyalty.findViewById(R.id.backButton).performClick();
        assertTrue(loyalty.isFinishing());
    }
}
