/*
 * Drives the catalogue and product screens end to end under Robolectric. Each test starts real
 * activities from intents, clicks their views and waits for asynchronous loads before it asserts
 * on views, adapter data and what Realm has stored. setUp runs backend callbacks on the calling
 * thread by swapping the static ApiClient.executor, and loads the store's collections so that
 * category handles resolve. Robolectric records the screens a click starts instead of launching
 * them, so next takes the recorded intent and start builds the activity from it. Results and
 * lifecycle steps between screens are passed on by hand.
 */
package com.belrito;

import static com.belrito.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.fragment.AllCollectionType2SubFragment;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import app.callbacks.RealmQueries;
import app.graphql.ShopifyRepository;
import app.model.CatalogItem;
import app.model.Item;
import app.model.Product;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.model.ProductReview;
import searchservice.LocalSearchService;

/**
 * The catalogue (menus, categories, product lists) and the product screen, against the local
 * Storefront (stubs/storefront/store.json), the in-process backend and the Realm stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /**
     * Store ids of the stubbed catalogue. TEES is a collection id that is passed directly as the
     * list's categoryId, while other lists look their id up by handle through category.
     */
    private static final String TEES = "gid://shopify/Collection/3002";
    private static final String LINEN_SHIRT = "gid://shopify/Product/1004";
    private static final String COTTON_TEE = "gid://shopify/Product/1001";

    /**
     * The executor that was installed before setUp replaced it, kept so that tearDown can put it
     * back. ApiClient.executor is static, so the replacement would otherwise carry into every
     * later test.
     */
    private Executor apiExecutor;

    @Before
    public void setUp() {
        // Backend answers arrive on the calling thread.
        apiExecutor = ApiClient.executor;
        // Runnable::run runs each submitted task right away on the submitting thread, so a backend
        // reply is handled before the call that asked for it returns.
        ApiClient.executor = Runnable::run;
        // Start-up stores the switches, and the store's collections become the app's categories.
        Realm realm = Realm.a0();
        realm.beginTransaction();
        realm.W(new Item());
        realm.e();
        final boolean[] done = {false};
        // The completion callback only flips done[0]. A one-element array is used because the
        // lambda can only capture effectively final locals. The wait below blocks until the
        // callback has run, so every test starts with the collections stored as categories.
        ShopifyRepository.loadShopifyCollections(RuntimeEnvironment.getApplication(), null, ok -> done[0] = true, new ArrayList());
        waitFor(() -> done[0]);
    }

    @After
    public void tearDown() {
        // Restores the shared static executor even when the test failed.
        ApiClient.executor = apiExecutor;
    }

    /**
     * Robolectric's setup() drives the activity through create, start, postCreate, resume and
     * visible. The returned screen is therefore laid out and its first lifecycle work has run.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from the recorded queue. A second call returns
        // the following start, not the same one. Tests that only need to know a start happened use
        // peekNextStartedActivity, which leaves the intent in place for this helper.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return intent;
    }

    static String text(Activity activity, int id) {
        // Throws a ClassCastException if the id names a view that is not a TextView, and a
        // NullPointerException if the activity has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Product category(String handle) {
        // Only finds anything after setUp has loaded the store's collections. The category comes
        // back typed as Product, and tests read its categoryID to build list intents.
        return RealmQueries.findCategoryByHandle(Realm.a0(), handle);
    }

    // ---- Product lists

    static Theme1CategoryFragment openList(Intent intent) {
        // The list screen hosts a Theme1CategoryFragment in R.id.container. The fragment is looked
        // up right after setup, which requires the activity to have committed it during creation.
        CommonCategoryActivity activity = start(CommonCategoryActivity.class, intent);
        Theme1CategoryFragment list = (Theme1CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // loadingView is hidden once the first page has arrived. Returning earlier would leave the
        // adapter empty and make every name assertion fail.
        waitFor(() -> list.loadingView.getVisibility() == View.GONE);
        return list;
    }

    private static Theme1CategoryFragment openList(String categoryId) {
        // The id goes into the "categoryId" extra. "all" is also accepted there and gives the
        // all-products list.
        return openList(new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class).putExtra("categoryId", categoryId));
    }

    static List<String> names(Theme1CategoryFragment list) {
        ArrayList<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the views, so items that are not laid out yet are
        // still counted. A list that is not backed by a Theme1ItemListAdapter fails this cast.
        for (CatalogItem item : ((Theme1ItemListAdapter) list.adapter).items) {
            names.add(item.getNameIfValid());
        }
        return names;
    }

    @Test
    public void collectionListShowsItsProductsUnderItsName() {
        Theme1CategoryFragment list = openList(category("t-shirts").categoryID);
        assertEquals("T-Shirts", text(list.getActivity(), R.id.categoryTitle));
        // Four products in a single page, so hasMore is false and the empty-state view stays
        // hidden.
        assertEquals(Arrays.asList("Classic Cotton Tee", "Striped Breton Tee", "Mountain Graphic Tee", "Your Design Tee"), names(list));
        assertEquals(Boolean.FALSE, list.hasMore);
        assertEquals(View.GONE, list.noResultView.getVisibility());
        // Child 0 is the first bound card. Its price text must match the formatted store price of
        // the first product.
        View firstCard = list.recyclerView.getChildAt(0);
        assertEquals("Classic Cotton Tee", ((TextView) firstCard.findViewById(R.id.productName)).getText().toString());
        assertEquals("$21.69", ((TextView) firstCard.findViewById(R.id.productPrice)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        Theme1CategoryFragment list = openList("all");
        // The first page holds 20 products and hasMore is true, so reaching the end should fetch
        // more.
        assertEquals(20, names(list).size());
        assertEquals(Boolean.TRUE, list.hasMore);

        // Position 19 is the last item of a 20-item page. Scrolling there starts the next-page
        // request, and pageProgress shows while it runs.
        list.recyclerView.scrollToPosition(19);
        waitFor(() -> list.pageProgress.getVisibility() == View.GONE);
        // The second page adds 6 products (20 + 6 = 26). It is the last page, so hasMore turns
        // false, and every item is also bound to a child view.
        assertEquals(26, names(list).size());
        assertEquals(Boolean.FALSE, list.hasMore);
        assertEquals(26, list.recyclerView.getChildCount());
    }

    @Test
    public void changingTheSortReloadsTheListInTheNewOrder() {
        Theme1CategoryFragment list = openList(TEES);
        // The sort button opens an alert dialog whose item positions are 0 best selling, 1 name, 2
        // price low to high, 3 price high to low and 4 newest. The same positions are used by
        // every sort test here.
        list.getView().findViewById(R.id.sortButton).performClick();
        // "Price: high to low"
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // A new sort reloads the list from its first page, and pageProgress is hidden again when
        // the reload ends.
        waitFor(() -> list.pageProgress.getVisibility() == View.GONE);

        assertEquals(Arrays.asList("Your Design Tee", "Mountain Graphic Tee", "Striped Breton Tee", "Classic Cotton Tee"), names(list));
        // High to low is stored as the PRICE key with reverse set. Low to high at position 2 would
        // keep the same key without reverse.
        assertEquals("PRICE", list.sortKey.key.toString());
        assertTrue(list.sortKey.reverse);
        assertEquals(list.getString(R.string.catalog_sort_price_high), list.sortText.getText().toString());
    }

    @Test
    public void theAllProductsListFromTheMenuReloadsInEachSort() {
        // The all-products list is reached through the home menu rather than built by openList, so
        // the intent that the menu makes is the one under test.
        AllCollectionType3Fragment menu = openHomeMenu();
        menu.getView().findViewById(R.id.allButton).performClick();
        Theme1CategoryFragment all = openList(next(menu.getActivity()));
        // Best selling, name, price low to high, price high to low, newest: the first product of each.
        String[] firsts = {"Crew Socks 3-Pack", "Baseball Cap", "Route Package Protection", "Leather Chelsea Boots", "Running Shorts"};
        // Position i in the sort dialog is paired with firsts[i]. The expected first products
        // therefore follow the dialog's order, from best selling to newest.
        for (int i = 0; i < firsts.length; i++) {
            all.getView().findViewById(R.id.sortButton).performClick();
            // Each pass opens the dialog again, because a click on an item closes the latest
            // dialog.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            waitFor(() -> all.pageProgress.getVisibility() == View.GONE);
            assertEquals(firsts[i], names(all).get(0));
        }
    }

    /** On the filter screen's first page: opens the row named filter (its values or its price range). */
    private static Fragment openFilter(CommonFiltersActivity filters, String filter) {
        // Idling the main looper lets the first filter page bind its rows before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = filterPage(filters).recyclerView;
        // Every row whose filterName matches is clicked, without stopping at the first. With no
        // match nothing is clicked, and the first page itself is returned, so a caller that casts
        // to a value or range page fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (filter.equals(((TextView) rows.getChildAt(i).findViewById(R.id.filterName)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // A click on a row replaces the filtersContainer fragment with that filter's page. Reading
        // the container after the click returns the new page.
        return filters.getSupportFragmentManager().findFragmentById(R.id.filtersContainer);
    }

    private static FilterCategoriesFragment filterPage(CommonFiltersActivity filters) {
        // Returns null while the container holds no fragment, and throws a ClassCastException
        // while a value or range page is shown instead of the first page.
        return (FilterCategoriesFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filtersContainer);
    }

    /** Opens the price range, enters min and max and applies them. */
    private static void enterRange(CommonFiltersActivity filters, String min, String max) {
        // "Price" is the row that opens a FilterRangeTypeFragment. The cast would fail for any
        // other kind of filter.
        FilterRangeTypeFragment range = (FilterRangeTypeFragment) openFilter(filters, "Price");
        range.minInput.setText(min);
        range.maxInput.setText(max);
        range.getView().findViewById(R.id.rangeApplyButton).performClick();
        // Applying the range swaps the container back to the first page, which then recounts
        // items. The null check covers the moment before the swap, when filterPage may find no
        // fragment.
        waitFor(() -> filterPage(filters) != null && filterPage(filters).progressBar.getVisibility() == View.GONE);
    }

    /** Opens the filter screen from the list's filter button, once it has loaded the list's filters. */
    private static CommonFiltersActivity openFilters(Theme1CategoryFragment list) {
        // The filter button starts the filter screen through an intent. That intent is taken from
        // the list's activity and built into a separate activity.
        list.filterView.performClick();
        CommonFiltersActivity filters = start(CommonFiltersActivity.class, next(list.getActivity()));
        // filterResult is set once the list's filters have loaded. The first page's progress bar
        // must also be gone before its rows can be opened.
        waitFor(() -> filters.filterResult != null && filterPage(filters).progressBar.getVisibility() == View.GONE);
        return filters;
    }

    @Test
    public void filtersFromACategoryListReloadItInItsSortAndAreCleared() {
        // With the Shopify filter plugin on at start-up, the app's filter switch is on.
        BasketTest.savePlugin("shopifyFilter");
        // The start-up screen reads the saved plugin. It finishes when start-up is done, and only
        // after that are the app's switches set for the list below.
        LiveConfigActivity startUp = start(LiveConfigActivity.class, null);
        waitFor(startUp::isFinishing);
        // Drains every start that the start-up screen recorded, so none of them is picked up by a
        // later next call.
        while (shadowOf(startUp).getNextStartedActivity() != null) {
            // the home page is not looked at
        }
        Theme1CategoryFragment list = openList(category("outerwear").categoryID);
        list.getView().findViewById(R.id.sortButton).performClick();
        // "Price: high to low"
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        waitFor(() -> list.pageProgress.getVisibility() == View.GONE);
        // The filter button is shown only because the filter switch is on. Without the plugin
        // saved above, the list would have no filterView to click.
        assertEquals(View.VISIBLE, list.filterView.getVisibility());

        CommonFiltersActivity filters = openFilters(list);
        FilterHierarchyTypeFragment types = (FilterHierarchyTypeFragment) openFilter(filters, "Product type");
        // Clicks the value row named "Jackets" on the product type page. The page's progress bar
        // then shows while the count of matching items is updated.
        for (int i = 0; i < types.recyclerView.getChildCount(); i++) {
            if ("Jackets".equals(((TextView) types.recyclerView.getChildAt(i).findViewById(R.id.filterValueName)).getText().toString())) {
                types.recyclerView.getChildAt(i).performClick();
            }
        }
        waitFor(() -> types.progressBar.getVisibility() == View.GONE);
        // The back button returns to the first filter page, which recounts the items under the
        // chosen type.
        types.getView().findViewById(R.id.filterValuesBackButton).performClick();
        waitFor(() -> filterPage(filters).progressBar.getVisibility() == View.GONE);
        // Three outerwear products are jackets.
        assertEquals("3 " + filters.getString(R.string.search_filter_text_items), filterPage(filters).itemCountText.getText().toString());
        // Bounds that are no number count as empty fields: the range's own bounds.
        enterRange(filters, ".", "1.2.3");
        // Range values are stored as "min:max" with two decimals. Index 1 is read as the price
        // entry, which is added after the product type chosen earlier.
        assertEquals("0.00:107.91", filters.selectedFilters.get(1).value);
        // A maximum above the collection's highest price (US: EUR 99.00 x 1.09) is clamped to it.
        enterRange(filters, "80", "500");
        // The minimum of 80 is kept and the maximum of 500 becomes the collection's highest price,
        // 107.91.
        assertEquals("80.00:107.91", filters.selectedFilters.get(1).value);
        filters.findViewById(R.id.filterApplyButton).performClick();

        // The two screens were built separately, so the filter screen's result intent is handed to
        // the list by calling onActivityResult directly.
        list.onActivityResult(100, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        waitFor(() -> list.pageProgress.getVisibility() == View.GONE);
        // Jackets priced from 80.00 to 107.91, still in the high to low order chosen before
        // filtering. The sort survives the reload.
        assertEquals(Arrays.asList("Packable Rain Jacket", "Zip Fleece Jacket"), names(list));

        CommonFiltersActivity again = openFilters(list);
        // Reopening the filter screen restores both chosen filters, the product type and the price
        // range.
        assertEquals(2, again.selectedFilters.size());
        // The clear button resets the selection on the first page. Applying it reloads the list
        // with no filters.
        filterPage(again).getView().findViewById(R.id.filterClearButton).performClick();
        waitFor(() -> filterPage(again).progressBar.getVisibility() == View.GONE);
        again.findViewById(R.id.filterApplyButton).performClick();
        list.onActivityResult(100, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        waitFor(() -> list.pageProgress.getVisibility() == View.GONE);
        // All five outerwear products come back, still ordered by price from high to low.
        assertEquals(Arrays.asList("Packable Rain Jacket", "Cable Knit Sweater", "Zip Fleece Jacket", "Puffer Vest", "Organic Hoodie"),
                names(list));
    }

    @Test
    public void aFilterThatMatchesNothingEmptiesTheList() {
        BasketTest.savePlugin("shopifyFilter");
        LiveConfigActivity startUp = start(LiveConfigActivity.class, null);
        waitFor(startUp::isFinishing);
        Theme1CategoryFragment list = openList(category("outerwear").categoryID);
        // Five outerwear products are shown before any filter is applied.
        assertEquals(5, list.recyclerView.getChildCount());
        CommonFiltersActivity filters = openFilters(list);
        // No outerwear product is priced between 1 and 2, so the filtered list has no children
        // after the reload.
        enterRange(filters, "1", "2");
        filters.findViewById(R.id.filterApplyButton).performClick();
        list.onActivityResult(100, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        waitFor(() -> list.pageProgress.getVisibility() == View.GONE);
        assertEquals(0, list.recyclerView.getChildCount());
    }

    @Test
    public void withASearchIntegrationACategoryListIsSearchedThroughIt() throws Exception {
        // Serves search results from the same catalogue file that backs the local store.
        LocalSearchService service = new LocalSearchService(new java.io.File("stubs/storefront/store.json"));
        try {
            // start() returns the service's address. It is saved as "searchServiceUrl" before
            // start-up runs, so the list reads it when it opens.
            BelritoApplication.instance.preferences.edit().putString("searchServiceUrl", service.start()).apply();
            // Saves the search plugin with its api_key, so after start-up category lists are
            // fetched through the search service.
            BasketTest.savePlugin("searchanise", "api_key", "local-key");
            LiveConfigActivity startUp = start(LiveConfigActivity.class, null);
            waitFor(startUp::isFinishing);
            Theme1CategoryFragment list = openList(TEES);
            // searchResponse is set only when the list was loaded through the search service, not
            // through the store.
            assertNotNull(list.searchResponse);
            assertEquals(4, names(list).size());

            list.getView().findViewById(R.id.sortButton).performClick();
            // "Price: high to low"
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
            waitFor(() -> list.pageProgress.getVisibility() == View.GONE);
            assertEquals(Arrays.asList("Your Design Tee", "Mountain Graphic Tee", "Striped Breton Tee", "Classic Cotton Tee"), names(list));
            assertEquals(Boolean.FALSE, list.hasMore);
        } finally {
            // Stopped in finally, so a failed assertion still shuts the service down.
            service.stop();
        }
    }

    @Test
    public void anEmptyCollectionShowsTheEmptyState() {
        Theme1CategoryFragment list = openList(category("gift-wrap").categoryID);
        assertTrue(names(list).isEmpty());
        // An empty first page shows noResultView. The other lists assert that it stays hidden.
        assertEquals(View.VISIBLE, list.noResultView.getVisibility());
    }

    @Test
    public void tappingAProductOpensItsDetail() {
        Theme1CategoryFragment list = openList(TEES);
        // Child 2 is the third product in the list, which is the one the detail screen is expected
        // to show.
        list.recyclerView.getChildAt(2).performClick();
        // The click starts the detail screen asynchronously. Peeking leaves the intent queued for
        // next.
        waitFor(() -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);

        Intent detail = next(list.getActivity());
        assertEquals(Theme1ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        Theme1ProductDetailActivity screen = openDetail(detail);
        assertEquals("Mountain Graphic Tee", text(screen, R.id.productName));
    }

    // ---- Deep links

    @Test
    public void aCategoryLinkAndTheAllLinkOpenTheirLists() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://demo-store.example/collections/shoes"))
                .setClass(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class);
        // Only create() is run, because the deep-link screen resolves the link while it is
        // created, finishes and starts a list screen with that category.
        CommonCategoryActivity linkScreen = Robolectric.buildActivity(CommonCategoryActivity.class, link).create().get();
        // A screen that finishes in create() is what shows that the link was handed on, not shown
        // in place.
        assertTrue(linkScreen.isFinishing());
        Theme1CategoryFragment shoes = openList(next(linkScreen));
        assertEquals("Shoes", text(shoes.getActivity(), R.id.categoryTitle));
        assertEquals(Arrays.asList("Canvas Sneakers", "Leather Chelsea Boots"), names(shoes));

        // The same intent is reused with the /collections/all path, which is resolved to the
        // all-products list.
        link.setData(Uri.parse("https://demo-store.example/collections/all"));
        linkScreen = Robolectric.buildActivity(CommonCategoryActivity.class, link).create().get();
        Theme1CategoryFragment all = openList(next(linkScreen));
        // 20 is the size of the first page of every product, as in the paging test.
        assertEquals(20, names(all).size());
    }

    // ---- Menus

    /** Starts the app from the launcher and opens the menu from its home page. */
    private static AllCollectionType3Fragment openHomeMenu() {
        // Built with no intent, so the launcher starts as it would from the home screen.
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        // The launcher starts the home screen once start-up is done. Peeking waits for that
        // without consuming the intent.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Theme1MainActivity home = start(Theme1MainActivity.class, next(launcher));
        // The menu button puts the menu fragment in R.id.container, and the fragment is read right
        // after the click.
        home.findViewById(R.id.menuButton).performClick();
        return (AllCollectionType3Fragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static List<String> titles(RecyclerView menu) {
        ArrayList<String> titles = new ArrayList<>();
        // Only laid-out rows are read, so a menu longer than the screen would be cut short here.
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.menuTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theMenuOpensASubMenuAndASubMenuEntryOpensItsList() {
        AllCollectionType3Fragment menu = openHomeMenu();
        FragmentActivity activity = menu.getActivity();
        // The top-level menu entries in the store's menu order.
        assertEquals(Arrays.asList("Featured", "Shoes", "About Us", "Lookbook"), titles(menu.recyclerView));

        // The "Featured" entry has children. It replaces the container with a sub-menu instead of
        // starting a list screen.
        menu.recyclerView.getChildAt(0).performClick();
        AllCollectionType3Fragment subMenu = (AllCollectionType3Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The sub-menu is an AllCollectionType2SubFragment, which the cast above shows to be a
        // kind of AllCollectionType3Fragment.
        assertTrue(subMenu instanceof AllCollectionType2SubFragment);
        assertEquals(Arrays.asList("T-Shirts", "Shirts"), titles(subMenu.recyclerView));

        // Child 1 is "Shirts". A leaf entry starts a list screen with that entry's collection.
        subMenu.recyclerView.getChildAt(1).performClick();
        Theme1CategoryFragment shirts = openList(next(activity));
        assertEquals("Shirts", text(shirts.getActivity(), R.id.categoryTitle));
        assertEquals(Arrays.asList("Linen Summer Shirt", "Oxford Button-Down Shirt", "Pique Polo Shirt"), names(shirts));
    }

    @Test
    public void allInTheMenuOpensEveryProductAndInASubMenuItsEntrysCollection() {
        AllCollectionType3Fragment menu = openHomeMenu();
        menu.getView().findViewById(R.id.allButton).performClick();
        Theme1CategoryFragment all = openList(next(menu.getActivity()));
        // The all-products list is titled with the catalog_all_products string rather than a
        // collection's title.
        assertEquals(all.getString(R.string.catalog_all_products), text(all.getActivity(), R.id.categoryTitle));
        assertEquals(20, names(all).size());

        FragmentActivity activity = menu.getActivity();
        // The same menu is used again after its "All" started a list. The started screen does not
        // replace the menu.
        menu.recyclerView.getChildAt(0).performClick();
        AllCollectionType3Fragment subMenu = (AllCollectionType3Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(subMenu instanceof AllCollectionType2SubFragment);
        // In a sub-menu, "All" opens the collection of the entry that the sub-menu belongs to, not
        // every product.
        subMenu.getView().findViewById(R.id.allButton).performClick();
        Intent intent = next(activity);
        // The "Featured" entry's collection is the one with handle frontpage.
        assertEquals(category("frontpage").categoryID, intent.getStringExtra("categoryId"));
        // The eight products of that collection, opened from the same intent.
        assertEquals(Arrays.asList("Classic Cotton Tee", "Linen Summer Shirt", "Canvas Sneakers", "Packable Rain Jacket",
                "Canvas Tote Bag", "Pique Polo Shirt", "Organic Hoodie", "Straight Denim Jeans"), names(openList(intent)));
    }

    // ---- Product screen

    private static Theme1ProductDetailActivity openDetail(Intent intent) {
        Theme1ProductDetailActivity screen = start(Theme1ProductDetailActivity.class, intent);
        // product is set once it has loaded, and contentView is faded in to full alpha only when
        // the screen is shown. Both have to hold before the views have their final text.
        waitFor(() -> screen.product != null && screen.contentView.getAlpha() == 1f);
        return screen;
    }

    private static Theme1ProductDetailActivity openDetail(String productId) {
        return openDetail(new Intent(RuntimeEnvironment.getApplication(), Theme1ProductDetailActivity.class).putExtra("productId", productId));
    }

    @Test
    public void productScreenShowsTheProductWithItsReviewsAndRichText() {
        // The rich text is filled in after the rest of the screen, so it is waited for on its own.
        Theme1ProductDetailActivity screen = openDetail(LINEN_SHIRT);
        waitFor(() -> screen.findViewById(R.id.richText).getVisibility() == View.VISIBLE);

        assertEquals("Linen Summer Shirt", text(screen, R.id.productName));
        // The Storefront prices in the buyer's country's currency (US here: EUR 49.00 x 1.09).
        assertEquals("$53.41", text(screen, R.id.productPrice));
        // The compare-at price stays hidden because this product has none.
        assertEquals(View.GONE, screen.findViewById(R.id.productComparePrice).getVisibility());
        // The product has one image URL, so the pager has a single page.
        assertEquals(Arrays.asList("https://cdn.demo-store.example/products/linen-summer-shirt-1.jpg"), screen.pagerAdapter.imageUrls);
        // The pager image only turns into a BitmapDrawable once the image has loaded.
        waitFor(() -> ((android.widget.ImageView) screen.imagePager.findViewById(R.id.pagerImage)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Breezy pure linen shirt with a camp collar.", text(screen, R.id.productDescription).trim());
        // The summary string is formatted with the average rating and the number of reviews, here
        // 4.5 over 2 reviews.
        assertEquals(screen.getString(R.string.catalog_review_summary, 4.5, 2), text(screen, R.id.reviewSummary));
        assertEquals("Woven from European linen.", text(screen, R.id.richText).trim());
        assertEquals(View.GONE, screen.loadingView.getVisibility());
    }

    /** From the launcher: the menu, "All", then the product at position in that list. */
    public static Theme1ProductDetailActivity openProductFromLauncher(int position) {
        // Opens "All" from the home menu, so position counts from the first product of that list.
        AllCollectionType3Fragment menu = openHomeMenu();
        menu.getView().findViewById(R.id.allButton).performClick();
        Theme1CategoryFragment all = openList(next(menu.getActivity()));
        // position is a child index of the laid-out list and must be within the first page's bound
        // views.
        all.recyclerView.getChildAt(position).performClick();
        waitFor(() -> shadowOf(all.getActivity()).peekNextStartedActivity() != null);
        return openDetail(next(all.getActivity()));
    }

    /** The product screen's review summary, once shown, tapped: the product's reviews. */
    private static CommonReviewListActivity openReviews(Theme1ProductDetailActivity screen) {
        // The review summary shows only once the product's reviews have loaded. Clicking earlier
        // would start nothing and next would fail.
        waitFor(() -> screen.findViewById(R.id.reviewSummary).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.reviewSummary).performClick();
        CommonReviewListActivity reviews = start(CommonReviewListActivity.class, next(screen));
        // Idling runs the review list's posted loading before its adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        return reviews;
    }

    @Test
    public void theReviewSummaryListsTheProductsReviewsSortedAndVotedHelpful() {
        Theme1ProductDetailActivity screen = openProductFromLauncher(3);
        assertEquals("Linen Summer Shirt", text(screen, R.id.productName));
        CommonReviewListActivity activity = openReviews(screen);

        // The list reference is taken before sorting. Later assertions read this same object, so
        // they rely on the adapter refilling it in place.
        List<ProductReview> reviews = activity.reviewAdapter.reviews;
        // The start-up's first sort option, the most recent first.
        assertEquals(Arrays.asList(8L, 7L), Arrays.asList(reviews.get(0).getId(), reviews.get(1).getId()));
        Spinner sort = activity.findViewById(R.id.reviewsSort);
        // The sort spinner's listener is called directly with position 1 rather than through a
        // tap.
        sort.getOnItemSelectedListener().onItemSelected(sort, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Sorting keeps both reviews, and the first one now has a rating of 5.
        assertEquals(2, reviews.size());
        assertEquals(Integer.valueOf(5), reviews.get(0).getRating());

        ProductReview first = reviews.get(0);
        // first is the same ProductReview object whose helpful count the vote changes in place.
        long helpful = first.getHelpfulCount();
        activity.reviewRecycler.getChildAt(0).findViewById(R.id.reviewHelpful).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One click adds exactly one helpful vote to the shown review.
        assertEquals(helpful + 1, (long) first.getHelpfulCount());
        // One vote per review.
        activity.reviewRecycler.getChildAt(0).findViewById(R.id.reviewHelpful).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second click leaves the count at helpful + 1.
        assertEquals(helpful + 1, (long) first.getHelpfulCount());
    }

    @Test
    public void aReviewWrittenFromTheProductScreenReachesTheBackendAndIsListed() {
        // The first product in the All list has no reviews, so the empty list's write-first button
        // is used.
        CommonReviewListActivity reviews = openReviews(openProductFromLauncher(0));
        assertTrue(reviews.reviewAdapter.reviews.isEmpty());
        reviews.findViewById(R.id.reviewsWriteFirst).performClick();
        Intent write = next(reviews);
        // The form hosts a CommonReviewFragment in R.id.container.
        CommonCreateReviewListActivity form = start(CommonCreateReviewListActivity.class, write);
        CommonReviewFragment fragment = (CommonReviewFragment) form.getSupportFragmentManager().findFragmentById(R.id.container);

        // Empty text: nothing is sent and the form can be sent again.
        fragment.submitButton.performClick();
        // With nothing entered the submit is refused: no progress view, no progress dialog, and
        // the button stays enabled.
        assertEquals(View.GONE, fragment.progressView.getVisibility());
        assertTrue(fragment.submitButton.isEnabled());
        assertEquals(null, fragment.progressDialog);

        // The rating, title and body are set directly on the fragment's views before submitting.
        fragment.ratingBar.setRating(4);
        fragment.titleInput.setText("Soft");
        ((EditText) fragment.getView().findViewById(R.id.reviewTextInput)).setText("Keeps its shape.");
        // Idling lets the backend reply arrive and the success dialog appear.
        fragment.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The success dialog's button closes the form, and the list shows the review from the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton).performClick();
        assertTrue(form.isFinishing());
        // Restarting the review list makes it load its reviews again, which now include the one
        // just sent.
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(reviews);
        shadowOf(Looper.getMainLooper()).idle();
        ProductReview review = reviews.reviewAdapter.reviews.get(0);
        // The review is read back from the backend with the title, body and rating that were
        // entered.
        assertEquals(Arrays.asList("Soft", "Keeps its shape.", 4), Arrays.asList(review.getTitle(), review.getBody(), review.getRating()));
        // The list's summary uses its own string, formatted with an average of 4.0 over 1 review.
        assertEquals(reviews.getString(R.string.content_review_summary, 4.0, 1), text(reviews, R.id.reviewsSummary));
        // The form opens from the list's own button too.
        reviews.findViewById(R.id.reviewsWrite).performClick();
        // The list's regular write button starts the same form screen.
        assertEquals(CommonCreateReviewListActivity.class.getName(), next(reviews).getComponent().getClassName());
    }

    @Test
    public void aSignedInCustomersReviewCarriesHerName() {
        Theme1ProductDetailActivity screen = openProductFromLauncher(1);
        // The login screen is built on its own. Signing in stores the customer for the rest of the
        // run.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailInput.setText("jane.doe@example.com");
        login.passwordInput.setText("secret-pass");
        login.loginButton.performClick();
        // The login screen finishes once the sign-in has succeeded.
        waitFor(login::isFinishing);
        CommonReviewListActivity reviews = openReviews(screen);
        reviews.findViewById(R.id.reviewsWriteFirst).performClick();
        CommonCreateReviewListActivity form = start(CommonCreateReviewListActivity.class, next(reviews));
        CommonReviewFragment fragment = (CommonReviewFragment) form.getSupportFragmentManager().findFragmentById(R.id.container);

        // Empty text: nothing is sent and the form can be sent again.
        fragment.submitButton.performClick();
        // Here the button is waited on, because its state is restored after the refused submit.
        waitFor(fragment.submitButton::isEnabled);
        assertEquals(View.GONE, fragment.progressView.getVisibility());

        ((EditText) fragment.getView().findViewById(R.id.reviewTextInput)).setText("Roomy.");
        // Only the body text is set. The review is still sent, and it carries the signed-in
        // customer's name.
        fragment.submitButton.performClick();
        // The success dialog is waited for because the signed-in submit completes asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton).performClick();
        // Restarting the list reloads the reviews, so the newest one shows its author.
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(reviews);
        shadowOf(Looper.getMainLooper()).idle();
        // The author comes from the signed-in customer's first and last name, not from anything
        // typed in the form.
        assertEquals("Jane Doe", reviews.reviewAdapter.reviews.get(0).getAuthor());
    }

    @Test
    public void aProductNeitherInTheStoreNorStoredShowsAnErrorThatClosesTheScreen() {
        // This product id is in neither the store nor Realm, so loading fails.
        Theme1ProductDetailActivity screen = start(Theme1ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Theme1ProductDetailActivity.class).putExtra("productId", "gid://shopify/Product/9999"));
        // The failure shows an alert dialog with the general error message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(screen.getString(R.string.ann_error_has_occured),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMessage)).getText().toString());
        // The content stays at alpha 0 because the screen was never revealed.
        assertEquals(0f, screen.contentView.getAlpha(), 0f);
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton).performClick();
        // Confirming the error closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVariantAndAQuantityAreChosenAndAdded() {
        // The Cotton Tee has several variants, so adding it first asks which one.
        Theme1ProductDetailActivity screen = openDetail(COTTON_TEE);
        screen.findViewById(R.id.addToBasketButton).performClick();
        // A product with more than one variant starts the variant chooser rather than adding to
        // the basket.
        ChooseVariantActivity choose = start(ChooseVariantActivity.class, next(screen));

        ViewGroup types = choose.findViewById(R.id.variantRoot);
        // One row for each option type: Size first, then the colour.
        assertEquals(2, types.getChildCount());
        assertEquals("Size", ((TextView) types.getChildAt(0).findViewById(R.id.variantTypeName)).getText().toString());
        // M, then Black.
        ((RecyclerView) types.getChildAt(0).findViewById(R.id.variantValues)).getChildAt(1).performClick();
        ((RecyclerView) types.getChildAt(1).findViewById(R.id.variantValues)).getChildAt(1).performClick();
        // Child index 1 in each row is the second value, so M in sizes and Black in colours.
        // Together they pick the variant titled "M / Black".
        assertEquals("M / Black", choose.getChosenVariant().title);
        // The price shown is the chosen variant's price.
        assertEquals("$21.69", choose.priceText.getText().toString());

        // The quantity does not go below 1.
        choose.findViewById(R.id.minusButton).performClick();
        // Starting at 1, a minus click leaves the quantity at 1.
        assertEquals("1", choose.quantityText.getText().toString());
        choose.findViewById(R.id.plusButton).performClick();
        choose.findViewById(R.id.plusButton).performClick();
        choose.findViewById(R.id.minusButton).performClick();
        // 1 → 2 → 3 → 2 after plus, plus and minus.
        assertEquals("2", choose.quantityText.getText().toString());

        choose.addButton.performClick();
        // The basket maps a variant id to its quantity. Choosing M / Black with 2 adds that one
        // variant twice over.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/100104"));
        // Only the one chosen variant is in the basket.
        assertEquals(1, BelritoApplication.instance.getBasketItems().size());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void addingAOneVariantProductPutsItInTheBasketAndOpensTheBasket() {
        // This product has a single variant, so the add button skips the variant chooser.
        Theme1ProductDetailActivity screen = openDetail("gid://shopify/Product/1011");
        assertEquals("Merino Wool Beanie", text(screen, R.id.productName));
        screen.findViewById(R.id.addToBasketButton).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // The basket screen is started directly after the product is added.
        assertEquals("com.belrito.base.activity.CommonBasketActivity", next(screen).getComponent().getClassName());
        assertEquals(1, BelritoApplication.instance.getBasketItems().size());
        // The basket holds the only variant, and it maps back to the product that was opened.
        String variant = BelritoApplication.instance.getBasketItems().keySet().iterator().next();
        assertEquals("Merino Wool Beanie", RealmQueries.findProductByVariantId(variant).getNameIfValid());
    }

    @Test
    public void recommendedProductsAreShownAndOpenTheirScreen() {
        Theme1ProductDetailActivity screen = openDetail(LINEN_SHIRT);
        // Recommended products load after the main product, so their list is waited on.
        waitFor(() -> !screen.recommendedAdapter.products.isEmpty());
        assertEquals(View.VISIBLE, screen.recommendedTitle.getVisibility());
        // The recommendations never include the product that is already open.
        assertFalse(screen.recommendedAdapter.products.contains(screen.product));
        CatalogItem first = screen.recommendedAdapter.products.get(0);
        assertEquals(first.getNameIfValid(),
                ((TextView) screen.recommendedRecycler.getChildAt(0).findViewById(R.id.productName)).getText().toString());

        // Clicking a recommendation starts another detail screen for it.
        screen.recommendedRecycler.getChildAt(0).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Theme1ProductDetailActivity opened = openDetail(next(screen));
        assertEquals(first.getNameIfValid(), text(opened, R.id.productName));
        // Back on the first screen, a review is written for its product again.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
        // selectedProduct is app-wide state that the second screen took over. Resuming the first
        // screen sets it back to the linen shirt.
        assertEquals(LINEN_SHIRT, BelritoApplication.instance.selectedProduct.getId().toString());
    }

    @Test
    public void favouritesAreMarkedInOrderAndUnmarked() {
        // Two detail screens are opened one after another. Both stay alive, so their buttons can
        // be clicked in any order.
        Theme1ProductDetailActivity shirt = openDetail(LINEN_SHIRT);
        Theme1ProductDetailActivity tee = openDetail(COTTON_TEE);
        // The tee is marked first and the shirt second, and the stored favourites keep that order.
        tee.favouriteButton.performClick();
        shirt.favouriteButton.performClick();
        assertEquals(shirt.getString(R.string.catalog_remove_favourite), shirt.favouriteButton.getText().toString());
        // After being marked, the shirt's button offers to remove the favourite.
        assertEquals(Arrays.asList(COTTON_TEE, LINEN_SHIRT), favourites());

        // A second click on the tee unmarks it and removes it from the stored favourites.
        tee.favouriteButton.performClick();
        assertEquals(tee.getString(R.string.catalog_add_favourite), tee.favouriteButton.getText().toString());
        // Only the shirt is left.
        assertEquals(Arrays.asList(LINEN_SHIRT), favourites());
        // A new visit keeps the mark.
        assertEquals(shirt.getString(R.string.catalog_remove_favourite), openDetail(LINEN_SHIRT).favouriteButton.getText().toString());
    }

    private static List<String> favourites() {
        ArrayList<String> ids = new ArrayList<>();
        // Reads the stored favourite products in their stored order and collects their ids.
        for (CatalogItem item : RealmQueries.findFavouriteProducts(Realm.a0())) {
            ids.add(item.getIdIfValid());
        }
        return ids;
    }

    @Test
    public void aPreOrderProductIsRecognisedByItsRules() {
        // One rule whose single condition is a product tag equal to "Linen". With matchType ALL,
        // every condition of the rule must hold. The plugin is saved before the screen opens,
        // which is when it is read.
        savePreOrderPlugin("[{\"matchType\":\"ALL\",\"conditions\":[{\"type\":\"product_tag\",\"operator\":\"equal\",\"value\":\"Linen\"}]}]");
        Theme1ProductDetailActivity shirt = openDetail(LINEN_SHIRT);
        // The linen shirt has that tag, so its pre-order text shows and the add button reads as a
        // pre-order.
        assertEquals(View.VISIBLE, shirt.findViewById(R.id.preOrderText).getVisibility());
        assertEquals(shirt.getString(R.string.catalog_pre_order), text(shirt, R.id.addToBasketButton));

        // The cotton tee lacks the tag, so it keeps the normal add-to-basket label.
        Theme1ProductDetailActivity tee = openDetail(COTTON_TEE);
        assertEquals(View.GONE, tee.findViewById(R.id.preOrderText).getVisibility());
        assertEquals(tee.getString(R.string.catalog_add_to_basket), text(tee, R.id.addToBasketButton));
    }

    private static void savePreOrderPlugin(String preOrders) {
        // The rules are saved as the plugin's "preOrders" value, in JSON.
        BasketTest.savePlugin("pre-order", "preOrders", preOrders);
    }

    // ---- A product with a size guide and customisation options (its metafields) and a video (its media).

    private static final String TOTE = "gid://shopify/Product/1013";

    @Test
    public void theSizeGuideAndTheDescriptionTabOpen() {
        // The tote's metafields give it a size guide and a customisation list, and its media
        // include a video.
        Theme1ProductDetailActivity screen = openDetail(TOTE);
        screen.findViewById(R.id.sizeGuideButton).performClick();
        SizeGuideActivity guide = start(SizeGuideActivity.class, next(screen));
        // The size guide page's URL is loaded into the guide's web view.
        assertEquals("https://demo-store.example/pages/size-guide", shadowOf(guide.webView).getLastLoadedUrl());

        screen.findViewById(R.id.descriptionButton).performClick();
        DetailTabDescriptionActivity tab = start(DetailTabDescriptionActivity.class, next(screen));
        assertEquals("Canvas Tote Bag", text(tab, R.id.webTitle));
        // The description tab loads the product's HTML description as data rather than from a URL.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(tab.webView).getLastLoadDataWithBaseURL();
        // The HTML is passed as it is stored, not as plain text.
        assertEquals("<p>A sturdy tote for the market and the beach.</p>", page.data);
        tab.findViewById(R.id.backButton).performClick();
        assertTrue(tab.isFinishing());
    }

    @Test
    public void customisationOptionsAreListedAndShowTheirMedia() {
        // The customise button starts a screen listing the product's customisation options.
        Theme1ProductDetailActivity screen = openDetail(TOTE);
        screen.findViewById(R.id.customizeButton).performClick();
        CustomizeProductDetailActivity customize = start(CustomizeProductDetailActivity.class, next(screen));
        // Idling lets the option views be bound and their media requests complete.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, customize.optionsLayout.getChildCount());
        // Each option row shows its name followed by its values in brackets.
        assertEquals("Print: [Logo, Plain]", ((TextView) customize.optionsLayout.getChildAt(0)).getText().toString());
        // pendingRequestCount back at 0 means every option's request has finished.
        assertEquals(0, customize.pendingRequestCount);
        // Once every option is bound, the first option's media shows.
        assertEquals("Print", customize.mediaTitle.getText().toString());
        // The media image becomes a BitmapDrawable only once it has loaded.
        waitFor(() -> customize.mediaImage.getDrawable() instanceof BitmapDrawable);
        // Clicking the second option switches the media panel to that option.
        customize.optionsLayout.getChildAt(1).performClick();
        assertEquals("Strap", customize.mediaTitle.getText().toString());
    }

    @Test
    public void theProductIsSharedWithItsNameAndLinkAndItsImageSaved() {
        Theme1ProductDetailActivity screen = openDetail(TOTE);
        // Sharing starts a chooser, and its wrapped send intent is in EXTRA_INTENT.
        screen.findViewById(R.id.shareButton).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Intent.createChooser puts the real send intent under EXTRA_INTENT, and it is taken out
        // here.
        Intent send = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the product name, a newline, then the product's page link.
        assertEquals("Canvas Tote Bag\nhttps://demo-store.example/products/canvas-tote-bag", send.getStringExtra(Intent.EXTRA_TEXT));

        // Saving the image shows a toast once the image has been stored.
        screen.findViewById(R.id.saveImageButton).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.catalog_image_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProductVideoPlaysInPlaceAndFullScreen() {
        Theme1ProductDetailActivity screen = openDetail(TOTE);
        // The tote has one image and one video, so its pager has two pages.
        assertEquals(2, screen.pagerAdapter.getItemCount());
        // Page 1 is the video. Idling lets the player load it in place.
        screen.imagePager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The player loaded the video: the poster, the cover and the loading overlay give way to
        // the player.
        assertEquals(View.GONE, ((View) screen.findViewById(R.id.posterImage)).getVisibility());
        assertEquals(View.GONE, ((View) screen.findViewById(R.id.coverImage)).getVisibility());
        assertEquals(View.GONE, ((View) screen.findViewById(R.id.videoLoading)).getVisibility());

        // The fullscreen button starts the full-screen player with the video's URL in the
        // "videoUrl" extra.
        screen.findViewById(R.id.fullscreenButton).performClick();
        Intent intent = next(screen);
        // The URL handed over is the product's hosted video file.
        assertEquals("https://cdn.demo-store.example/videos/canvas-tote-bag.mp4", intent.getStringExtra("videoUrl"));
        VideoFullscreenActivity fullscreen = start(VideoFullscreenActivity.class, intent);
        // The full-screen player starts playing at once, with its poster and buffering images
        // hidden.
        assertTrue(fullscreen.getPlayer().getPlayWhenReady());
        assertEquals(View.GONE, fullscreen.findViewById(R.id.posterImage).getVisibility());
        assertEquals(View.GONE, fullscreen.findViewById(R.id.bufferingImage).getVisibility());
        // Played to its end, the video ends and its layout goes; replay starts it over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fullscreen.getPlayer().H()));
        // The main looper is idled long enough for playback to reach STATE_ENDED, after which the
        // video layout is hidden.
        assertEquals(Player.STATE_ENDED, fullscreen.getPlayer().getPlaybackState());
        assertEquals(View.GONE, fullscreen.findViewById(R.id.videoLayout).getVisibility());
        // Replay puts the player back into STATE_READY.
        fullscreen.findViewById(R.id.replayButton).performClick();
        assertEquals(Player.STATE_READY, fullscreen.getPlayer().getPlaybackState());
        assertEquals(0, fullscreen.getPlayer().S());

        // The close button finishes the screen with RESULT_OK.
        fullscreen.findViewById(R.id.closeButton).performClick();
        assertTrue(fullscreen.isFinishing());
        // The result carries a media_position extra for the detail screen.
        assertEquals(Activity.RESULT_OK, shadowOf(fullscreen).getResultCode());
        assertTrue(shadowOf(fullscreen).getResultIntent().hasExtra("media_position"));

        // The product's video hosted elsewhere opens in its own player page.
        screen.findViewById(R.id.videoButton).performClick();
        // The product's external video link starts ExternalVideoActivity rather than the
        // full-screen player.
        intent = next(screen);
        assertEquals(ExternalVideoActivity.class.getName(), intent.getComponent().getClassName());
        ExternalVideoActivity external = start(ExternalVideoActivity.class, intent);
        // The external page loads the video link in a web view.
        assertEquals("https://www.youtube.com/watch?v=canvas-tote", shadowOf(external.webView).getLastLoadedUrl());
    }
}
