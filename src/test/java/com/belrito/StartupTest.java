/*
 * Drives start-up through LiveConfigActivity against LocalBackend. It checks the state start-up
 * leaves behind, the fallback to cached copies when the backend fails, the retry dialog, currency
 * detection, and how the home showcases render and navigate. launch builds the launcher and polls
 * until it has either started another activity or is showing a dialog. home then takes that
 * started intent, builds Theme1MainActivity from it, and waits for the product group's tiles.
 * LocalBackend.failureCode is static state shared across tests: tests set it to make backend calls
 * fail, and tearDown sets it back to 0. Cached copies are the preference keys initialDataJson,
 * multiShowcaseJson and reviewSortJson.
 */
package com.belrito;

import static com.belrito.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.CommonShowcaseActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.GroupShowcaseFragment;
import com.belrito.base.util.TextUtil;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.RealmQueries;
import app.model.AppPlugin;
import io.realm.Realm;
import io.swagger.client.LocalBackend;

/** Start-up from the launcher against the in-process backend and Storefront, and the home showcases. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private BelritoApplication app;

    @Before
    public void setUp() {
        app = BelritoApplication.instance;
    }

    @After
    public void tearDown() {
        // Without this reset, a failure code set by one test would make the backend fail in the
        // next.
        LocalBackend.failureCode = 0;
    }

    private static Dialog shownDialog() {
        // getLatestDialog returns the latest dialog even after it is dismissed, so a dialog that
        // is no longer showing is reported as null here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Starts the launcher and waits until it opens the start page or shows its retry dialog. */
    private static LiveConfigActivity launch() {
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so home and the tests can still take
        // it with getNextStartedActivity.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null || shownDialog() != null);
        return launcher;
    }

    /** The home page the launcher opened, once its product group has its products. */
    private static CommonShowcaseFragment home(LiveConfigActivity launcher) {
        // getNextStartedActivity removes the intent, so a later call sees only activities started
        // after this one.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The expected class is resolved by TextUtil from the configured start page name, so the
        // check still holds if the start page changes.
        assertEquals(TextUtil.getActivityClass(TextUtil.getStartPageName(), true).getName(), next.getComponent().getClassName());
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
        CommonShowcaseFragment home = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // tiles returns null until row 2 has been laid out; waiting for four children means the
        // Storefront products have arrived.
        waitFor(() -> tiles(home, 2) != null && tiles(home, 2).getChildCount() == 4);
        return home;
    }

    private static View row(CommonShowcaseFragment home, int position) {
        // The RecyclerView stand-in keeps one child per adapter position.
        return home.recyclerView.getChildAt(position);
    }

    private static RecyclerView tiles(CommonShowcaseFragment home, int position) {
        View row = row(home, position);
        // Returns null rather than throwing while a row is missing, so it can be polled inside
        // waitFor.
        return row == null ? null : row.findViewById(R.id.groupItems);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void coldStartAppliesTheConfigAndShowsTheShowcases() {
        // Each check below is state that a successful start-up leaves behind, from the store
        // currency down to the cached JSON that the offline tests depend on.
        LiveConfigActivity launcher = launch();
        assertTrue(launcher.isFinishing());
        assertEquals("EUR", app.store.currencyCode);
        assertEquals(Color.parseColor("#1E6B52"), TextUtil.getThemeColor());
        assertNotNull(RealmQueries.findFirstAppConfig(Realm.a0()));
        assertTrue(AppPlugin.isShopneyMcEnabled());
        assertEquals(4, app.reviewSortList.size());
        assertNotNull(app.preferences.getString("initialDataJson", null));
        assertNotNull(app.preferences.getString("multiShowcaseJson", null));

        CommonShowcaseFragment home = home(launcher);
        // Two showcases: "Home" with its five groups, and the tabs showcase as its header only.
        assertEquals(7, home.recyclerView.getAdapter().getItemCount());
        assertEquals("Home", text(row(home, 0), R.id.groupTitle));
        // Row 1 is the banner group; its tiles are the linked product and collection.
        RecyclerView banner = tiles(home, 1);
        assertEquals("Linen shirt", text(banner.getChildAt(0), R.id.tileTitle));
        assertEquals("Summer collection", text(banner.getChildAt(1), R.id.tileTitle));
        // The product group shows its first four products of the Summer Edit, named by the Storefront.
        assertEquals("New arrivals", text(row(home, 2), R.id.groupTitle));
        assertEquals("Classic Cotton Tee", text(tiles(home, 2).getChildAt(0), R.id.tileTitle));
        // The countdown view on row 3 is shown only when that group carries a timer.
        assertEquals(View.VISIBLE, row(home, 3).findViewById(R.id.groupCountdown).getVisibility());
        assertEquals("SUMMER10", text(tiles(home, 4).getChildAt(0), R.id.tileSubtitle));
        assertEquals("Shop by department", text(row(home, 6), R.id.groupTitle));
    }

    /** Keeps cached copies of the start-up data with the given showcases, and takes the backend down. */
    private void cacheAndTakeTheBackendDown(String showcaseJson) {
        // commit() writes synchronously, so the cached copies are stored before the launcher reads
        // them. The cached currency GBP differs from the backend's EUR, which shows whether the
        // cache was used.
        app.preferences.edit()
                .putString("initialDataJson", "{\"settings\":{\"currencyCode\":\"GBP\"},\"plugins\":[]}")
                .putString("multiShowcaseJson", showcaseJson)
                .putString("reviewSortJson", "[{\"value\":\"MOST_RECENT\"}]")
                .commit();
        // A non-zero code makes LocalBackend answer with that status, so the fresh fetch fails and
        // start-up has to fall back to the cache.
        LocalBackend.failureCode = 503;
    }

    @Test
    public void backendDownUsesTheCachedCopies() {
        cacheAndTakeTheBackendDown("[{\"id\":\"kept\",\"label\":\"HOME\",\"enabled\":true,\"visible\":true,"
                + "\"header\":{\"title\":\"Kept home\"},\"groups\":[{\"id\":\"g1\",\"type\":\"TITLE\","
                + "\"title\":\"Kept group\",\"sortOrder\":1,\"showTitle\":true,\"items\":[]}]}]");

        LiveConfigActivity launcher = launch();
        // No retry dialog, GBP from the cached settings, and one review sort from the cached
        // reviewSortJson: all three show start-up ran from the cached copies.
        assertNull(shownDialog());
        assertEquals("GBP", app.store.currencyCode);
        assertEquals(1, app.reviewSortList.size());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
        CommonShowcaseFragment home = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // One header row plus the single cached group gives 2 items.
        assertEquals(2, home.recyclerView.getAdapter().getItemCount());
        assertEquals("Kept home", text(row(home, 0), R.id.groupTitle));
        assertEquals("Kept group", text(row(home, 1), R.id.groupTitle));
    }

    @Test
    public void cachedShowcasesWithoutGroupsOrTimerItemsStillStart() {
        // The first showcase's only group is a countdown with no items, and the second showcase
        // has no header or groups; start-up still has to reach the start page with either shape.
        cacheAndTakeTheBackendDown("[{\"id\":\"kept\",\"label\":\"HOME\",\"enabled\":true,\"visible\":true,"
                + "\"header\":{\"title\":\"Kept home\"},\"groups\":[{\"id\":\"g1\",\"type\":\"SHOWCASE_COUNTDOWNTIMER\","
                + "\"title\":\"Sale ends in\",\"sortOrder\":1,\"timerOnCategory\":true}]},"
                + "{\"id\":\"bare\",\"label\":\"GROUP\",\"enabled\":true,\"visible\":true}]");

        LiveConfigActivity launcher = launch();
        assertNull(shownDialog());
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        CommonShowcaseFragment home = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Kept home", text(row(home, 0), R.id.groupTitle));
    }

    @Test
    public void aStoreWhoseSettingsDisableTheCacheGetsNoCachedStartOnceKnown() {
        app.preferences.edit()
                .putString("initialDataJson", "{\"settings\":{\"currencyCode\":\"GBP\",\"cacheDisabled\":\"true\"},\"plugins\":[]}")
                .putString("multiShowcaseJson", "[]")
                .putString("reviewSortJson", "[{\"value\":\"MOST_RECENT\"}]")
                .commit();
        LocalBackend.failureCode = 503;
        // The first failed start runs from the cached copy and learns the setting; the next one does not.
        assertNull(shownDialog());
        launch();
        assertNull(shownDialog());
        launch();
        // shownDialog looks only at the latest dialog, so this sees the retry dialog shown by the
        // second launch.
        assertNotNull(shownDialog());
    }

    @Test
    public void backendDownWithoutCacheOffersARetryThatReloads() {
        // With 500 and no cached copies written by this test, start-up is expected to stop at the
        // retry dialog.
        LocalBackend.failureCode = 500;
        LiveConfigActivity launcher = launch();
        Dialog dialog = shownDialog();
        assertNotNull(dialog);
        // Nothing is started while the dialog is up.
        assertNull(shadowOf(launcher).peekNextStartedActivity());

        // Cleared before the retry is clicked, so the reload it triggers succeeds.
        LocalBackend.failureCode = 0;
        dialog.findViewById(R.id.alertPositiveButton).performClick();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(Theme1MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // EUR comes from the backend, which confirms the retry reloaded the live data.
        assertEquals("EUR", app.store.currencyCode);
    }

    @Test
    public void currencyIsDetectedForTheDeviceCountry() {
        // The shopper had changed the currency to USD on an earlier run.
        app.preferences.edit().putBoolean("shopneyMCChanged", true).commit();
        AppPlugin.setSelectedCurrencyCode("USD");
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("nl");

        LiveConfigActivity launcher = launch();
        // The shop's country defaults name EUR for the Netherlands; the start goes on to the start page.
        assertEquals("EUR", AppPlugin.getSelectedCurrencyCode());
        assertNotNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void bannerOpensAProductAndACollection() {
        CommonShowcaseFragment home = home(launch());
        RecyclerView banner = tiles(home, 1);
        // The first banner tile links to a product; the intent carries the ID in
        // TextUtil.encodeProductId form.
        banner.getChildAt(0).performClick();
        Intent product = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(Theme1ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(TextUtil.encodeProductId("1004"), product.getStringExtra("productId"));

        // The second tile links to a collection; extractId turns the categoryId extra back into
        // "3009", and the tile's title is passed along.
        banner.getChildAt(1).performClick();
        Intent collection = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(TextUtil.getActivityClass("category", false).getName(), collection.getComponent().getClassName());
        assertEquals("3009", TextUtil.extractId(collection.getStringExtra("categoryId")));
        assertEquals("Summer collection", collection.getStringExtra("title"));
    }

    @Test
    public void seeAllOpensTheCollectionNewestFirst() {
        CommonShowcaseFragment home = home(launch());
        FragmentActivity screen = home.getActivity();
        // groupButton is the product group's see-all control; it replaces the container's fragment
        // in the same activity instead of starting a new one.
        row(home, 2).findViewById(R.id.groupButton).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
        Theme1CategoryFragment list = (Theme1CategoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // Sort key CREATED with reverse set means newest first.
        assertEquals("CREATED", String.valueOf(list.sortKey.key));
        assertTrue(list.sortKey.reverse);
        Theme1ItemListAdapter adapter = (Theme1ItemListAdapter) list.adapter;
        // The full collection has 8 products, while home showed only its first 4.
        waitFor(() -> adapter != null && adapter.getItemCount() == 8);
        // The Summer Edit's newest product first.
        assertEquals("Running Shorts", adapter.items.get(0).getNameIfValid());
        assertEquals("Classic Cotton Tee", adapter.items.get(7).getNameIfValid());
    }

    @Test
    public void groupShowcaseShowsItsGroupsAsTabs() {
        CommonShowcaseFragment home = home(launch());
        // Row 6 is the tabs showcase header; clicking it starts a showcase screen with showcaseId
        // "tabs".
        row(home, 6).performClick();
        Intent open = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals("tabs", open.getStringExtra("showcaseId"));
        // asSubclass throws if the resolved showcase class is not a CommonShowcaseActivity, so a
        // wrong mapping fails here rather than at the cast.
        CommonShowcaseActivity screen = (CommonShowcaseActivity) Robolectric.buildActivity(
                TextUtil.getActivityClass("showcase", false).asSubclass(CommonShowcaseActivity.class), open).setup().get();
        GroupShowcaseFragment tabs = (GroupShowcaseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // The TabLayout stand-in: child 0 is the tab strip, each tab a layout holding its title.
        ViewGroup strip = (ViewGroup) ((TabLayout) tabs.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("T-Shirts", ((TextView) ((ViewGroup) strip.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Shirts", ((TextView) ((ViewGroup) strip.getChildAt(1)).getChildAt(0)).getText().toString());
        // The first tab is current when the screen opens.
        assertEquals(0, tabs.viewPager.getCurrentItem());

        // Clicking the second tab both moves the pager and moves the selection away from the first
        // tab.
        strip.getChildAt(1).performClick();
        assertEquals(1, tabs.viewPager.getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
    }
}
