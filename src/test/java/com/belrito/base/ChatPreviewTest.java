/*
 * Robolectric tests that drive the app's chat, preview-scan, live-config, multi-store, deep-link
 * and theme screens end to end against a local backend. setUp swaps ApiClient's shared static
 * executor for one that runs each request inline and clears LocalBackend's failure code, and
 * tearDown restores both, because these statics are shared by every test. Each test builds an
 * activity, drains the main looper with idle(), then takes the next started intent from the shadow
 * and builds the screen it names. The dialog helpers walk the latest dialog's view tree to read
 * its texts or click a button by its exact text.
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
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrito.AppWholeTest;
import com.belrito.BelritoApplication;
import com.belrito.CatalogTest;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.TextUtil;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.MessageDelivery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.model.CatalogItem;
import app.model.ChatThread;
import app.model.Product;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.LocalBackend;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Chat;

/** Chat with the store, the preview app, live config, store switching, deep links and theme refresh. */
@RunWith(RobolectricTestRunner.class)
public class ChatPreviewTest {

    /**
     * The executor ApiClient held before setUp, kept so tearDown can put it back for other test
     * classes that share the static field.
     */
    private Executor apiExecutor;
    private BelritoApplication app;

    @Before
    public void setUp() {
        // The backend answers on this thread, so each step can be checked right after it.
        apiExecutor = ApiClient.executor;
        // Runnable::run executes each request on the calling thread, so the backend's answer is
        // handled before performClick or setup() returns; only work posted to the main looper
        // still needs idle().
        ApiClient.executor = Runnable::run;
        // Tests that make the backend fail set a nonzero code; clearing it here and again in
        // tearDown keeps one test's failure from reaching the next.
        LocalBackend.failureCode = 0;
        app = BelritoApplication.instance;
        // Realm must be initialised before any Realm instance is asked for, as saveLinenShirt
        // does.
        Realm.init(app);
    }

    @After
    public void tearDown() {
        // Puts back the executor saved in setUp.
        ApiClient.executor = apiExecutor;
        LocalBackend.failureCode = 0;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, where screens post their view updates;
        // without it the assertions would see the views as they were before the update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that adds a view's own text before its children's, in child index order, so
     * the list follows the order of the layout; TextView subclasses such as buttons and edit
     * fields are included.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of the dialog shown last. */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test with a message instead of a NullPointerException when no dialog has been
        // shown.
        assertNotNull("a dialog is shown", dialog);
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Clicks the last view of the dialog shown last whose text is exactly text. */
    private static void clickDialogButton(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on any part of the text, so the loop keeps
        // only views whose text equals the label exactly; if several match, the last in tree order
        // is clicked. Callers upper-case button labels because the match is exact.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View button = null;
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                button = view;
            }
        }
        assertNotNull(text + " button", button);
        button.performClick();
    }

    /** Ana, a guest whose email the chat knows; the backend has one thread for her. */
    private ChatListScreen openAnasChatList() {
        // The token, guest flag and stored email must be in place before setup(), because the
        // thread list is already filled once setup() and idle() return.
        app.token = "tok-1";
        app.isGuest = true;
        app.preferences.edit().putString("email", "ana@example.com").apply();
        // setup() takes the screen through create, start, post-create, resume and visible in one
        // call.
        ChatListScreen list = Robolectric.buildActivity(ChatListScreen.class).setup().get();
        idle();
        return list;
    }

    // ---- Chat

    @Test
    public void chatListShowsTheThreadsFromTheBackend() {
        ChatListScreen list = openAnasChatList();
        // A hidden progress view shows the load finished; the single row matches the one thread
        // the backend holds, which is also cached on the application with id chat-1.
        assertEquals(View.GONE, list.progressView.getVisibility());
        assertEquals(1, list.threadList.getChildCount());
        TextView title = list.threadList.getChildAt(0).findViewById(R.id.chatThreadTitle);
        assertEquals("Linen shirt sizes", title.getText().toString());
        assertEquals("chat-1", app.getChatThreads().get(0).id);
    }

    @Test
    public void aFailedChatListLoadIsReportedAndWarns() {
        // Counts the events logged before the failing load, so the check below asks for exactly
        // one more regardless of what earlier code logged.
        int reported = FirebaseAnalytics.getInstance(app).getLoggedEvents().size();
        // A nonzero failure code makes the local backend fail the chat-list request.
        LocalBackend.failureCode = 404;
        ChatListScreen list = openAnasChatList();
        // The failure brings up the generic error dialog and still hides the progress view.
        assertTrue(dialogTexts().contains(list.getString(R.string.ann_error_has_occured)));
        assertEquals(View.GONE, list.progressView.getVisibility());
        assertEquals(reported + 1, FirebaseAnalytics.getInstance(app).getLoggedEvents().size());
    }

    @Test
    public void aThreadOpensWithItsMessages() {
        ChatListScreen list = openAnasChatList();
        list.threadList.getChildAt(0).performClick();
        idle();
        // The row click only starts an intent; the message screen is built from that same intent
        // to check what it carries.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), open.getComponent().getClassName());
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class, open).setup().get();
        // threadId is 0, the position of the thread in the application's cached list, the same
        // value the push test below passes by hand.
        assertEquals(0, screen.chatScreen.threadId);
        // The opened thread shows both of its messages, with the answer in row 1.
        assertEquals(2, screen.chatScreen.messageList.getChildCount());
        TextView answer = screen.chatScreen.messageList.getChildAt(1).findViewById(R.id.chatMessageText);
        assertEquals("It fits true to size.", answer.getText().toString());
    }

    @Test
    public void aNewUserSendsAFirstMessage() {
        // An empty chat list plus type "main" opens the screen for a new general chat with no
        // thread yet.
        app.chats = new ArrayList<>();
        Intent intent = new Intent(app, MessageScreenActivity.class).putExtra("type", "main");
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class, intent).setup().get();
        View send = screen.findViewById(R.id.chatSendButton);

        screen.nameInput.setText("Cleo");
        // First pass: the malformed email shows the email error, and no thread is stored.
        screen.emailInput.setText("cleo-at-example");
        screen.messageInput.setText("Do you ship to Norway?");
        send.performClick();
        assertEquals(View.VISIBLE, screen.emailError.getVisibility());
        assertTrue(app.getChatThreads().isEmpty());

        // Second pass: a name of only a space counts as empty and brings up the please-fill
        // dialog. The user is already registered and the email field is hidden by then, so the
        // email step completes before the name is refused.
        screen.nameInput.setText(" ");
        screen.emailInput.setText("cleo@example.com");
        send.performClick();
        assertTrue(dialogTexts().contains(screen.getString(R.string.application_alert_message_please_fill)));
        assertTrue(app.chatUserRegistered);
        assertEquals(View.GONE, screen.emailInput.getVisibility());

        // Third pass: with a name the message is sent; idle() lets the posted update run before
        // the list row and the cleared input are checked.
        screen.nameInput.setText("Cleo");
        send.performClick();
        idle();
        ChatThread thread = app.getChatThreads().get(0);
        assertEquals("Do you ship to Norway?", thread.messages.get(0).text);
        assertEquals("Cleo", thread.messages.get(0).sender);
        assertNotNull("the thread knows the chat the backend started", thread.id);
        assertEquals(1, screen.chatScreen.messageList.getChildCount());
        assertEquals("", screen.messageInput.getText().toString());
    }

    @Test
    public void aReceivedMessageGoesIntoTheOpenThread() {
        ChatListScreen list = openAnasChatList();
        // Extra threadId 0 points at the one thread that openAnasChatList loaded into the cache.
        Intent intent = new Intent(list, MessageScreenActivity.class).putExtra("threadId", 0);
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class, intent).setup().get();
        Map<String, String> push = new HashMap<>();
        // A push data map whose chatMessage entry holds the message as JSON.
        push.put("chatMessage", "{\"id\":\"m-9\",\"type\":\"TEXT\",\"text\":\"We restock on Monday.\","
                + "\"sender\":\"agent-7\",\"agentId\":\"agent-7\",\"status\":\"SENT\"}");
        // deliver hands the map to the app as an incoming push would. The message is appended to
        // the cached thread, taking it from 2 to 3 messages, and the open screen adds it as row 2.
        MessageDelivery.deliver(RuntimeEnvironment.getApplication(), push);
        idle();
        assertEquals(3, app.getChatThreads().get(0).messages.size());
        assertEquals(3, screen.chatScreen.messageList.getChildCount());
        TextView received = screen.chatScreen.messageList.getChildAt(2).findViewById(R.id.chatMessageText);
        assertEquals("We restock on Monday.", received.getText().toString());
    }

    @Test
    public void sendingToAChatTheBackendDoesNotKnowClosesTheScreen() {
        // A thread whose id the backend does not know, placed as the only cached thread so that
        // threadId 0 selects it.
        ChatThread gone = new ChatThread();
        gone.id = "chat-gone";
        gone.title = "Old question";
        gone.messages = new ArrayList<>();
        app.chats = new ArrayList<>();
        app.chats.add(gone);
        // With the user already registered, the email step is skipped and only name and message
        // are needed.
        app.chatUserRegistered = true;
        Intent intent = new Intent(app, MessageScreenActivity.class).putExtra("threadId", 0);
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class, intent).setup().get();
        screen.nameInput.setText("Cleo");
        screen.messageInput.setText("Hello?");
        screen.findViewById(R.id.chatSendButton).performClick();
        idle();
        // The backend rejects the send, and the screen finishes rather than staying open on that
        // thread.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chatFromAProductAfterLoggingInStartsAChatAboutIt() throws Exception {
        // The detail screen opened here is the one whose title the message screen shows further
        // down.
        Theme1ProductDetailActivity product = CatalogTest.openProductFromLauncher(3);
        // Signed out, the chat button starts the login screen instead of the message screen.
        product.findViewById(R.id.chatButton).performClick();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class,
                shadowOf(product).getNextStartedActivity()).setup().get();
        login.emailInput.setText("jane.doe@example.com");
        login.passwordInput.setText("secret-pass");
        login.loginButton.performClick();
        // The test polls until the login screen finishes before reading the intent it started.
        waitFor(login::isFinishing);

        // After login the started intent opens the message screen for the same product, whose
        // title is shown on it.
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("Linen Summer Shirt", ((TextView) screen.findViewById(R.id.chatProductTitle)).getText().toString());
        screen.nameInput.setText("Jane");
        screen.emailInput.setText("jane.doe@example.com");
        screen.messageInput.setText("Is it lined?");
        screen.findViewById(R.id.chatSendButton).performClick();
        idle();
        // Asks the backend directly for chats, so the check proves the text reached the backend
        // and not only the screen.
        List<Chat> chats = new ChatEndpointsApi(app.apiClient).getChats(null, "1004", null, null, null, null);
        assertEquals("Is it lined?", chats.get(0).f());
        // Her chat list has the new thread beside her earlier one.
        ChatListScreen list = Robolectric.buildActivity(ChatListScreen.class).setup().get();
        idle();
        List<String> titles = new ArrayList<>();
        collectTexts(list.threadList, titles);
        // Passing the collected titles as the message shows them all when the check fails.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Is it lined?", "Order question")));
        // Signed in now, the chat entry opens the message screen itself.
        product.findViewById(R.id.chatButton).performClick();
        assertEquals(MessageScreenActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLongPressShowsTheWholeThread() {
        ChatListScreen list = openAnasChatList();
        // A long press opens a dialog holding the thread's title and its messages.
        list.threadList.getChildAt(0).performLongClick();
        idle();
        List<String> texts = dialogTexts();
        assertTrue(texts.contains("Linen shirt sizes"));
        assertTrue(texts.contains("It fits true to size."));
    }

    // ---- Preview app, live config, stores

    private static void appVersion(String version) {
        // The shadow package manager returns this same PackageInfo to the app, so changing
        // versionName changes the version the app reads; it must happen before the screen is
        // built.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = version;
    }

    @Test
    public void aScannedPreviewCodeIsAuthorisedSavedAndOpened() throws Exception {
        // 2.4.1 passes the version check, unlike the 1.9.3 used in anOutdatedAppVersionMustUpdate.
        appVersion("2.4.1");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, scan.progressView.getVisibility());
        assertEquals(View.VISIBLE, scan.scanActions.getVisibility());
        scan.findViewById(R.id.scanButton).performClick();
        // The scan button starts the ZXing scan intent for a result; its request is kept so the
        // result can be matched to it later.
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", capture.getAction());
        // The camera sees the preview QR code, which holds the store's access code.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode("preview-oak", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        // Copies the matrix into a bitmap, with set modules black and the rest white, so it can be
        // saved as an image.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        java.io.File file = new java.io.File(app.getCacheDir(), "preview.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Points the capture manager's static cameraImage at the saved PNG; the finally block
        // clears it even if capture fails, because the static outlives this test.
        com.journeyapps.barcodescanner.CaptureManager.cameraImage = file.getPath();
        try {
            Activity captureScreen = Robolectric.buildActivity(
                    com.belrito.base.activity.CaptureActivityPortrait.class, capture).setup().get();
            // Polls for up to 10 seconds, idling the main looper every 10 ms until the capture
            // screen finishes on its own after decoding; if time runs out, the checks below fail
            // instead of the test hanging.
            long end = System.currentTimeMillis() + 10000;
            while (!captureScreen.isFinishing() && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(10);
            }
            // Feeds the capture screen's result intent back to the scan screen as the answer to
            // its original request.
            shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, shadowOf(captureScreen).getResultIntent());
        } finally {
            com.journeyapps.barcodescanner.CaptureManager.cameraImage = null;
        }
        idle();
        // From the scanned code the app gets a token and stores the access code upper-cased
        // ("preview-oak" becomes "PREVIEW-OAK"), together with the store name, shop domain and
        // storefront token. It then starts live config and finishes.
        assertEquals("tok-oak-1", app.token);
        assertEquals("PREVIEW-OAK", app.preferences.getString("previewAccessToken", null));
        assertEquals("Oak & Thread", app.preferences.getString("previewStoreName", null));
        assertEquals("oak-thread.belrito.example", app.preferences.getString("shopDomain", null));
        assertEquals("sf-oak-1", app.preferences.getString("storefrontAccessToken", null));
        assertEquals("Oak & Thread", scan.previewStore);
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(LiveConfigActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void anOutdatedAppVersionMustUpdate() {
        // 1.9.3 fails the version check, so the forced-update dialog appears and the scan actions
        // stay hidden.
        appVersion("1.9.3");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        assertTrue(dialogTexts().contains(scan.getString(R.string.application_alert_message_current_version)));
        assertEquals("nothing to scan with before the update", View.GONE, scan.scanActions.getVisibility());
        clickDialogButton(scan.getString(R.string.application_alert_button_title_force_update).toUpperCase());
        Intent store = shadowOf(scan).getNextStartedActivity();
        // The update button starts a single VIEW intent; a null second intent proves nothing else
        // was started.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void aFailedLiveConfigLoadOffersARetryThatReloads() {
        // The live config load fails with this code, which selects the no_connection_500_pop_up
        // message.
        LocalBackend.failureCode = 500;
        LiveConfigActivity live = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        idle();
        // The loading view ends up INVISIBLE, not GONE, after the failure.
        assertEquals(View.INVISIBLE, live.loadingView.getVisibility());
        assertTrue(dialogTexts().contains(live.getString(R.string.no_connection_500_pop_up)));
        // Dialog count before the retry; because the failure code stays set, exactly one more
        // dialog proves the retry ran the load again and it failed again.
        int shown = ShadowDialog.getShownDialogs().size();
        clickDialogButton(live.getString(R.string.application_alert_button_title_try_again).toUpperCase());
        idle();
        assertEquals("the reload failed again and says so", shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pickingAnotherStoreOffersOnlyItsOwnCollections() {
        Theme1MainActivity home = AppWholeTest.startHome();
        home.findViewById(R.id.homeStoresButton).performClick();
        CommonMultiStoreListActivity stores = Robolectric.buildActivity(CommonMultiStoreListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        ViewGroup list = stores.findViewById(R.id.storeList);
        // The list has three stores; row 1 is store-de.
        assertEquals(3, list.getChildCount());
        // Picking a store saves its id and shop domain and drops the cached initialDataJson, so
        // the start-up that follows loads the new store's data instead of the old one.
        list.getChildAt(1).performClick();
        assertEquals("store-de", app.preferences.getString("multiStoreSelectedStore", null));
        assertEquals("de.belrito.example", app.preferences.getString("shopDomain", null));
        assertFalse(app.preferences.contains("initialDataJson"));
        Intent reload = shadowOf(stores).getNextStartedActivity();
        assertEquals(LiveConfigActivity.class.getName(), reload.getComponent().getClassName());

        // The start-up now reads the Berlin shop's Storefront, which has one collection and no menu.
        LiveConfigActivity live = Robolectric.buildActivity(LiveConfigActivity.class, reload).setup().get();
        // Live config loads before it starts the home screen, so the test waits until an intent is
        // queued.
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        Theme1MainActivity berlin = Robolectric.buildActivity(Theme1MainActivity.class,
                shadowOf(live).getNextStartedActivity()).setup().get();
        berlin.findViewById(R.id.homeSearchButton).performClick();
        ActivityController<CommonSearchFilterActivity> search = Robolectric.buildActivity(CommonSearchFilterActivity.class,
                shadowOf(berlin).getNextStartedActivity()).setup();
        // The category layout fills after the screen is shown, so the test waits for its first
        // child.
        waitFor(() -> search.get().categoryLayout.getChildCount() > 0);
        List<String> categories = new ArrayList<>();
        collectTexts(search.get().categoryLayout, categories);
        assertEquals(Arrays.asList("Berlin Picks"), categories);
        search.pause().stop().destroy();
        berlin.findViewById(R.id.menuButton).performClick();
        // The menu button puts AllCollectionType3Fragment into the container; its empty menuItems
        // confirm the new store has no menu.
        AllCollectionType3Fragment menu = (AllCollectionType3Fragment) berlin.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(menu.menuItems.isEmpty());
    }

    // ---- Deep links (store links opened in the app)

    private static Intent storeLink(String path) {
        // Builds a VIEW intent for a shop URL with the given path, sent straight to
        // CommonCategoryActivity, which resolves store links.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.belrito.example" + path))
                .setClass(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class);
    }

    private static void saveLinenShirt() {
        // Builds a catalog item with item id, slug and name set, then hands it to the Realm
        // instance inside a transaction.
        CatalogItem shirt = new CatalogItem();
        shirt.itemId = "7001";
        shirt.slug = "linen-shirt";
        shirt.name = "Linen shirt";
        Realm realm = Realm.a0();
        realm.beginTransaction();
        realm.W(shirt);
        realm.e();
    }

    @Test
    public void aLinkToAProductNeverOpenedOpensItsScreen() {
        // Only create() runs. The link screen resolves the product slug, starts the product detail
        // screen and finishes; TextUtil.extractId pulls the bare id 1009 out of the productId
        // extra.
        CommonCategoryActivity link = Robolectric.buildActivity(CommonCategoryActivity.class, storeLink("/products/canvas-sneakers")).create().get();
        waitFor(link::isFinishing);
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals("com.belrito.theme1.activity.Theme1ProductDetailActivity", opened.getComponent().getClassName());
        assertEquals("1009", TextUtil.extractId(opened.getStringExtra("productId")));
    }

    @Test
    public void aLinkToACollectionNotStoredOpensItsList() {
        // The collection slug resolves to category id 3009 and opens a new category list.
        CommonCategoryActivity link = Robolectric.buildActivity(CommonCategoryActivity.class, storeLink("/collections/summer")).create().get();
        waitFor(link::isFinishing);
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals(CommonCategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3009", TextUtil.extractId(opened.getStringExtra("categoryId")));
    }

    @Test
    public void theAllLinkOpensEveryProduct() {
        CommonCategoryActivity link = Robolectric.buildActivity(CommonCategoryActivity.class, storeLink("/collections/all")).create().get();
        // "all" needs no lookup: the intent is already started when create() returns, and it
        // carries the literal categoryId "all".
        assertEquals("all", shadowOf(link).getNextStartedActivity().getStringExtra("categoryId"));
    }

    @Test
    public void anUnknownLinkOpensNothing() {
        // An unrecognised path makes the screen finish without starting anything.
        CommonCategoryActivity link = Robolectric.buildActivity(CommonCategoryActivity.class, storeLink("/pages/about-us")).create().get();
        waitFor(link::isFinishing);
        assertNull(shadowOf(link).getNextStartedActivity());
    }

    // ---- Theme

    /** A themed screen that counts how often its content was built. */
    public static class ThemedScreen extends ThemeBaseActivity {
        /**
         * A static counter that survives across instances and tests, so tests compare it before
         * and after a step instead of reading its absolute value.
         */
        static int built;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Incremented after super.onCreate, so every creation, including a recreate, counts
            // once.
            built++;
        }
    }

    @Test
    public void aLanguageAndCurrencyChangeRefreshesTheThemedScreensContent() {
        ThemedScreen screen = Robolectric.buildActivity(ThemedScreen.class).setup().get();
        // The container is created in code with id R.id.container, so replaceFragment has a target
        // in this screen.
        FrameLayout container = new FrameLayout(screen);
        container.setId(R.id.container);
        screen.setContentView(container);
        screen.replaceFragment(R.id.container, screen, new CommonProfileFragment(), "profile", (short) 0);
        idle();
        // The profile fragment's language button starts the language-and-currency chooser for a
        // result.
        screen.findViewById(R.id.languageButton).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CommonChooseLanguageAndCurrencyActivity.class.getName(), choose.getComponent().getClassName());

        int built = ThemedScreen.built;
        // Seeds initialDataJson so the test can show that the refresh removes it.
        app.preferences.edit().putString("initialDataJson", "{}").apply();
        // An OK result from the chooser builds the screen's content again, which raises the
        // counter by one, and clears the cached initial data.
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, null);
        idle();
        assertEquals(built + 1, ThemedScreen.built);
        assertFalse(app.preferences.contains("initialDataJson"));
    }
}
