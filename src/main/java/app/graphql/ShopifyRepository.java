/*
 * Drives the app's start-up as a chain of asynchronous calls on one repository, and also offers
 * static Storefront reads used elsewhere. Start-up runs in this order: restart() clears the state
 * and requests the initial data, onInitialDataLoaded starts loadContent's parallel requests, and
 * the categories answer starts the collections, domain, main menu and footer chain. Every answer
 * is posted to the main thread before it touches pendingRequests, and checkCompletion fires the
 * currency step once that list is empty. The static readers each build a GraphQL string, send it
 * through the graph client and hand the raw answer to a callback class or lambda. Those callbacks
 * move UI and Realm work to the main thread themselves. The static activity field is shared by all
 * of these.
 */
package app.graphql;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;
import com.google.gson.Gson;

import app.background.task.PendingTaskRunnable;
import app.callback2.BackgroundTask;
import app.callbacks.CartUpdateListener;
import app.callbacks.FilterAdapterHolder;
import app.callbacks.ProductMapper;
import app.callbacks.ProgressHolder;
import app.callbacks.RealmQueries;
import app.callbacks.ResultListener;
import app.callbacks2.BasketCallback;
import app.filters.SelectedFilter;
import app.model.AppPlugin;
import app.model.CatalogItem;
import app.model.CheckoutField;
import app.model.Item;
import app.model.MenuItem;
import app.model.Preference2;
import app.model.Snapshot;
import app.model.SortKey;
import app.model.StoreConfig;

import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationEndpointsApi;
import io.swagger.client.api.ProductReviewEndpointsApi;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.PluginDto;
import io.swagger.client.model.ShowcaseDTO;
import io.swagger.client.model.ThemeConfigDTO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads what the app starts with: first the backend's initial data (settings and plugins), then,
 * side by side, its theme, home showcases and review sort options, and the Storefront's
 * collections (then the shop's domain, the main menu and the footer menu). Each open request is
 * a key in pendingRequests; when none is left the currency is picked for the device's country
 * (CountryDefaultsTask), and the config is applied. Every backend answer is kept in preferences
 * ("initialDataJson", "multiShowcaseJson", "reviewSortJson"), and the kept copy stands in when
 * the backend fails; with none, the listener shows the failure with a retry (ConfirmCallback).
 */
public class ShopifyRepository {
    /** The handle of the menu the start-up stores and the home page's menu button opens. */
    public static final String MAIN_MENU = "main-menu";
    /** The handle of the store's footer menu (its pages), listed on the account screen. */
    public static final String FOOTER_MENU = "footer";

    /** The activity the start-up runs for; a deferred deep link is opened from it. */
    public static Activity activity;

    /**
     * This may be null; every use in this class checks for null first, so a repository without a
     * listener loads silently.
     */
    public final ResultListener listener;
    public final SharedPreferences preferences;
    /** The start-up requests still open: "initialData", "theme", "showcase", "reviewSort", "needCollection". */
    public ArrayList<String> pendingRequests = new ArrayList<>();

    /**
     * It serializes the initial data into its kept preferences copy (InitialDataListener).
     */
    private final Gson gson = new Gson();
    /** The initial data and theme of this load, applied at the end. */
    private InitialDataConfigDto initialData;
    /**
     * This stays null until the theme request succeeds; continueLoading then substitutes an empty
     * ThemeConfigDTO.
     */
    private ThemeConfigDTO theme;

    public ShopifyRepository(Activity activity, ResultListener listener) {
        // The field is static, so the most recently constructed repository's activity is the one
        // reloadData and the menu chain use.
        ShopifyRepository.activity = activity;
        this.listener = listener;
        this.preferences = BelritoApplication.instance.preferences;
    }

    public Gson getGson() {
        return gson;
    }

    /** Starts loading from the beginning (the first time, and when the user retries). */
    public void restart() {
        // Every key is put back, so a retry waits for all five requests again rather than
        // finishing early on keys left from the failed attempt.
        pendingRequests = new ArrayList<>(Arrays.asList("initialData", "theme", "showcase", "reviewSort", "needCollection"));
        if (listener != null) {
            listener.onStart();
        }
        try {
            // An ApiException thrown here means the call could not be started; answers and
            // asynchronous failures arrive through ConfigHolder instead.
            backend().getInitialDataAsync(new ConfigHolder(this, new InitialDataListener(this)));
        } catch (ApiException e) {
            handleError(this, e, e.getCode());
        }
    }

    /**
     * Applies the initial data: its plugins are stored (AppPlugin rows, which the plugin switches
     * read) and its switch settings kept, then the settings and social accounts (MainThreadResultTask, DeferredAction).
     */
    public void applyInitialData(InitialDataConfigDto config) {
        initialData = config;
        RealmList<AppPlugin> plugins = new RealmList<>();
        // A null plugin list still saves an empty list, so the plugin switches see no plugins for
        // this load.
        if (config.getPlugins() != null) {
            for (PluginDto dto : config.getPlugins()) {
                AppPlugin plugin = new AppPlugin();
                plugin.name = dto.getName();
                plugin.value = dto.getValue();
                plugin.settings = new RealmList<>();
                // A plugin without settings keeps an empty, non-null settings list.
                if (dto.getSettings() != null) {
                    for (Map.Entry<String, String> entry : dto.getSettings().entrySet()) {
                        Preference2 setting = new Preference2();
                        setting.key = entry.getKey();
                        setting.value = entry.getValue();
                        plugin.settings.add(setting);
                    }
                }
                plugins.add(plugin);
            }
        }
        // Plugins are saved before the switches and before ResultDispatcher runs, so anything they
        // trigger already reads this load's plugin rows.
        RealmQueries.saveCollectionList(plugins);
        // The settings TextUtil reads as switches stay in preferences, so a later failed start knows them.
        SharedPreferences.Editor switches = preferences.edit();
        for (String key : new String[]{"cacheDisabled", "currencyDetectionDisabled", "forceWebCheckout"}) {
            // A missing settings map or key stores false. Boolean.parseBoolean accepts only "true"
            // in any case, so "TRUE" gives true, while "yes" or "1" give false.
            switches.putBoolean(key, config.getSettings() != null && Boolean.parseBoolean(config.getSettings().get(key)));
        }
        switches.apply();
        new ResultDispatcher(this, plugins, config).onResult(true, new Object[0]);
    }

    /** The initial data is applied: the other start-up requests go out. */
    public static void onInitialDataLoaded(ShopifyRepository repository) {
        // The key is removed before the other requests start. checkCompletion cannot fire early,
        // because the other four keys are still present.
        repository.pendingRequests.remove("initialData");
        repository.loadContent();
    }

    public static void onInitialDataFailed(ShopifyRepository repository, Exception e, int code) {
        handleError(repository, e, code);
    }

    /** Shows a failed start-up request with a retry. */
    public static void handleError(ShopifyRepository repository, Exception e, int code) {
        if (repository.listener != null) {
            // The retry is the same ConfirmCallback (this, 0) that ends the footer step, and the
            // failed code goes to the listener unchanged.
            repository.listener.onFailure(repository, e, code, new ConfirmCallback(repository, 0));
        }
    }

    /** Whether a copy of the answer under key ("initialData", "showcase", "reviewSort") is kept. */
    public boolean hasCachedData(String key) {
        // Keys map as "initialData" to "initialDataJson", "reviewSort" to "reviewSortJson" and
        // "showcase" to "multiShowcaseJson". An empty stored string counts as no copy.
        String name = "showcase".equals(key) ? "multiShowcaseJson" : key + "Json";
        return !TextUtils.isEmpty(preferences.getString(name, null));
    }

    /** Uses the kept initial data in place of the backend's answer. */
    public static void loadCachedData(ShopifyRepository repository, int code) {
        // The last argument selects the kept copy: 0 here, 1 in ShowcaseCallback and 2 in
        // restoreCachedData.
        new CachedDataRestorer(repository, new ApiException(code, "initial data from cache"), code, 0).run();
    }

    /** Uses the kept review sort options in place of the backend's answer. */
    public void restoreCachedData() {
        new CachedDataRestorer(this, new ApiException(0, "review sort options from cache"), 0, 2).run();
    }

    /** Ends a start-up request; with none left, the currency is picked for the device's country. */
    public void checkCompletion() {
        // Each start-up answer calls this after removing its key; the call that removes the last
        // key starts the currency step.
        if (pendingRequests.isEmpty()) {
            new CountryDefaultsTask(this, 1).run();
        }
    }

    /** After the currency is settled: a deferred deep link is opened, or the config is applied. */
    public void continueLoading() {
        // A missing app-config row is replaced by a new empty Item, so the next step never
        // receives null switches.
        Item switches = RealmQueries.findFirstAppConfig(Realm.a0());
        new PendingTaskRunnable(this, null, initialData, theme != null ? theme : new ThemeConfigDTO(),
                switches != null ? switches : new Item()).run();
    }

    /**
     * Applies the config: the theme's primary colour becomes the store's theme colour, and the app
     * switches are stored as the first Item record (RealmQueries.findFirstAppConfig); then the
     * start-up is done.
     */
    public void applyConfig(InitialDataConfigDto config, ThemeConfigDTO theme, Item switches) {
        // A missing colours map or "primary" entry leaves the stored colour as it was.
        String primary = theme.getColors() != null ? theme.getColors().get("primary") : null;
        Realm realm = Realm.a0();
        // The existing record is reused, so fields not set below keep their stored values; a new
        // record is only created for a first start.
        StoreConfig store = RealmQueries.findFirstAppSettingsRecord(realm);
        if (store == null) {
            store = new StoreConfig();
        }
        realm.beginTransaction();
        if (!TextUtils.isEmpty(primary)) {
            // Only a non-empty primary colour is written, and it goes into the youtubeUrl field of
            // the record.
            store.youtubeUrl = primary;
        }
        // The currency is only overwritten when the settings name one, so a stored currency
        // survives a config without one.
        if (config.getSettings() != null && config.getSettings().get("currencyCode") != null) {
            store.currencyCode = config.getSettings().get("currencyCode");
        }
        // Unlike the currency, guestCheckout is rewritten on every apply: a missing setting turns
        // it off.
        store.guestCheckout = config.getSettings() != null && Boolean.parseBoolean(config.getSettings().get("guestCheckout"));
        realm.W(store);
        realm.W(switches);
        realm.e();
        // The application keeps the same record object that was just written.
        BelritoApplication.instance.store = store;
        if (listener != null) {
            listener.onDone();
        }
    }

    /** After a currency change: the collections are read again in it, then loading goes on. */
    public void reloadData() {
        // A null cursor and a new list restart the collection paging at the first page.
        loadShopifyCollections(activity, null, success -> {
            if (success) {
                continueLoading();
            } else {
                // The failure reaches the listener with code 0 and a plain Exception, along with
                // the same retry as other start-up failures.
                handleError(this, new Exception(), 0);
            }
        }, new ArrayList());
    }

    private void loadContent() {
        ApplicationEndpointsApi api = backend();
        try {
            api.getThemeConfigAsync(new ApiCallback<ThemeConfigDTO>() {
                @Override
                public void onSuccess(ThemeConfigDTO result, int statusCode, Map<String, List<String>> headers) {
                    // Answers arrive off the main thread; posting here keeps every change to
                    // pendingRequests and checkCompletion on the main thread.
                    main(() -> {
                        theme = result;
                        pendingRequests.remove("theme");
                        checkCompletion();
                    });
                }

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                    // The app keeps its stored theme colour.
                    ErrorReporter.report("", e, "Northwind", "/api/config/theme", null);
                    main(() -> {
                        pendingRequests.remove("theme");
                        checkCompletion();
                    });
                }

                // Upload and download progress callbacks are not used.
                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {
                }
            });
            // The showcase and review sort answers go to their own callback classes and are not
            // handled inline.
            api.getShowcasesAsync(new ShowcaseCallback(this));
            new ProductReviewEndpointsApi(BelritoApplication.instance.apiClient)
                    .getSortOptionsAsync(new SortOptionsCallback("", new BasketCallback(this)));
            // The backend's categories name the collections, so they come first.
            api.getCategoriesAsync(new ApiCallback<List<CategoryDto>>() {
                @Override
                public void onSuccess(List<CategoryDto> result, int statusCode, Map<String, List<String>> headers) {
                    main(() -> {
                        // Categories are stored before collections load, because the collection
                        // step reads them.
                        BelritoApplication.instance.categoryDtos = result;
                        loadCollections();
                    });
                }

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                    ErrorReporter.report("", e, "Northwind", "/api/categories", null);
                    // A category failure still loads the collections, with categoryDtos left as
                    // they were.
                    main(() -> loadCollections());
                }

                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            // Requests that were already started before the exception keep running; the listener
            // is still offered a retry.
            handleError(this, e, e.getCode());
        }
    }

    private void loadCollections() {
        // Collections, then domain, then main menu, then footer menu, then ConfirmCallback (this,
        // 0). The boolean passes through each step, and a false from the collections skips both
        // menus.
        loadShopifyCollections(activity, null, saved -> loadShopDomain(saved, domainRead -> loadMenu(MAIN_MENU, domainRead,
                menuSaved -> loadMenu(FOOTER_MENU, menuSaved, new ConfirmCallback(this, 0)))), new ArrayList());
    }

    /**
     * Reads the shop's primary domain and keeps it as the store record (RealmQueries.saveStoreRecord):
     * the base URL of the store's pages and the checkout's cart URL. Then tells next collectionsSaved.
     */
    private void loadShopDomain(boolean collectionsSaved, FilterAdapterHolder next) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(q -> {
            q.b("shop");
            q.a.append("{primaryDomain{host}}");
        });
        send(query, r -> {
            n9.b_2 result = (n9.b_2) r;
            // A failed call or a missing shop leaves shop null.
            q9.a_2 shop = data(result) != null ? (q9.a_2) data(result).e("shop") : null;
            main(() -> {
                if (shop == null) {
                    ErrorReporter.report(query, result, "Shopify", "loadShopDomain", null);
                } else {
                    CheckoutField record = new CheckoutField();
                    // When a shop is present, its primaryDomain is expected to be non-null,
                    // because it is cast and read without a check.
                    record.domain = (String) ((q9.a_2) shop.e("primaryDomain")).e("host");
                    RealmQueries.saveStoreRecord(record, Realm.a0());
                }
                // The chain always continues, with the collections' flag rather than the domain's
                // outcome.
                next.onComplete(collectionsSaved);
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Once the collections are saved, reads the store's menu handle (MAIN_MENU or FOOTER_MENU,
     * Shopify's default handles) and stores its entries as MenuItem rows of menu handle (roots
     * without parentId, sequence = position, the entry's resource as the collection or page), links
     * them to their categories (RealmQueries.linkCategoryMenuItems), then tells next. A failed read
     * leaves the menu as stored.
     */
    private void loadMenu(String handle, boolean collectionsSaved, FilterAdapterHolder next) {
        // Passing false on means the footer step after this one is skipped as well.
        if (!collectionsSaved) {
            next.onComplete(false);
            return;
        }
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("menu");
            q.a.append("(handle:");
            q9.g_2.a(q.a, handle);
            String entry = "id,title,type,url,resourceId,resource{... on Page{handle}}";
            // The entry fields are repeated at three levels, so the menu is read to a depth of
            // three and deeper entries are not requested.
            q.a.append("){id,items{" + entry + ",items{" + entry + ",items{" + entry + "}}}}");
        });
        send(query, r -> {
            n9.b_2 result = (n9.b_2) r;
            // Any error flag on the answer makes menu null, with no exception for ignorable errors
            // as in getShopifyCollectionProducts.
            q9.a_2 menu = result instanceof n9.b_2.b_3 && !((n9.b_2.b_3) result).a.a
                    ? (q9.a_2) ((com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b).e("menu") : null;
            main(() -> {
                if (menu == null) {
                    ErrorReporter.report(query, result, "Shopify", "loadMenu", handle);
                } else {
                    ArrayList<MenuItem> rows = new ArrayList<>();
                    addMenuItems((List) menu.e("items"), null, handle, rows);
                    ArrayList<String> collectionIds = new ArrayList<>();
                    Realm realm = Realm.a0();
                    realm.beginTransaction();
                    for (MenuItem row : rows) {
                        realm.W(row);
                        // Only entries whose resource id matches a stored category are linked;
                        // page entries and unknown ids are still saved as rows.
                        if (row.shopifyReferenceUniqueId != null
                                && RealmQueries.findCategoryByCategoryId(realm, row.shopifyReferenceUniqueId) != null) {
                            collectionIds.add(row.shopifyReferenceUniqueId);
                        }
                    }
                    realm.e();
                    RealmQueries.linkCategoryMenuItems(collectionIds);
                }
                // The next step runs with true even when this menu failed, so a failed main menu
                // still lets the footer load.
                next.onComplete(true);
            });
            return Unit.INSTANCE;
        });
    }

    /** Adds the entries items of menu menuId (under parentId) and, after each, its own entries to rows. */
    private static void addMenuItems(List items, String parentId, String menuId, ArrayList<MenuItem> rows) {
        // A null items list adds nothing, which ends the recursion at the deepest level.
        for (int i = 0; items != null && i < items.size(); i++) {
            q9.a_2 entry = (q9.a_2) items.get(i);
            MenuItem row = new MenuItem();
            row.id = ((q9.e_2) entry.e("id")).a;
            row.parentId = parentId;
            row.menuId = menuId;
            row.title = (String) entry.e("title");
            row.type = (String) entry.e("type");
            row.url = (String) entry.e("url");
            // Sequence is the position among siblings and restarts at 0 for each parent's
            // children.
            row.sequence = i;
            row.shopifyReferenceUniqueId = entry.e("resourceId") != null ? ((q9.e_2) entry.e("resourceId")).a : null;
            row.handle = entry.e("resource") != null ? (String) ((q9.a_2) entry.e("resource")).e("handle") : null;
            rows.add(row);
            // Children follow their parent, so rows are in pre-order. For example, A with children
            // B and C, followed by D, gives the order A, B, C, D with sequences 0, 0, 1, 1.
            addMenuItems((List) entry.e("items"), row.id, menuId, rows);
        }
    }

    // ---- Storefront

    /**
     * Reads one page of the store's collections after cursor (null for the first); CollectionsLoader
     * gathers the pages in collected and saves them all after the last one.
     */
    public static void loadShopifyCollections(Context context, String cursor, FilterAdapterHolder listener, ArrayList collected) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("collections");
            q9.b_2 args = q.new b_3(q.a);
            args.a("first");
            // The page size is the same TextUtil value that CollectionsLoader presumably pages
            // with.
            q.a.append(TextUtil.getPageSize());
            if (cursor != null) {
                args.a("after");
                q9.g_2.a(q.a, cursor);
            }
            q.a.append(')');
            q.a.append("{pageInfo{hasNextPage},edges{cursor,node{");
            com.shopify.buy3.b_2.a3_2 collection = new com.shopify.buy3.b_2.a3_2(q.a);
            collection.b("handle");
            collection.b("title");
            collection.b("image");
            q.a.append('{');
            new com.shopify.buy3.b_2.u5_2(q.a).d();
            q.a.append("}}}}");
        });
        // The query string also goes to CollectionsLoader, so a failure can be reported with it.
        send(query, new CollectionsLoader(query, listener, collected, context));
    }

    /**
     * Reads the next page (after cursor; null for the first) of the products of a showcase group's
     * automatic collection; AutomaticProductsTask adds it to merged and asks for more until the
     * group has settings.size products.
     */
    public static void loadMoreAutomaticProducts(AtomicBoolean loading, List collected, HashMap cacheByCollection,
                                                 FilterAdapterHolder listener, Snapshot settings, RealmList merged,
                                                 String cursor) {
        // The collection id comes from the settings' owner, so settings.owner must be set.
        String collectionId = settings.owner.collectionId;
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("node");
            q.a.append("(id:");
            q9.g_2.a(q.a, collectionId);
            q.a.append("){");
            new com.shopify.buy3.b_2.z7_2(q.a).c("Collection");
            q.a.append("products(first:").append(TextUtil.getPageSize());
            if (cursor != null) {
                q.a.append(",after:");
                q9.g_2.a(q.a, cursor);
            }
            q.a.append("){pageInfo{hasNextPage},edges{cursor,node{");
            new NodeWriter().a(new com.shopify.buy3.b_2.q9_2(q.a));
            q.a.append("}}}}}");
        });
        send(query, result -> {
            // The answer is handled on the main thread. The same loading flag, cache map and
            // merged list are passed to every page of one group.
            new Handler(Looper.getMainLooper()).post(new AutomaticProductsTask((n9.b_2) result, query, loading, listener,
                    merged, settings, collected, cacheByCollection));
            return Unit.INSTANCE;
        });
    }

    /** Reads one product by id; ProductFetchTask saves it and tells the holder. */
    public static void fetchProduct(q9.e_2 productId, ProgressHolder holder) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("node");
            q.a.append("(id:");
            q9.g_2.a(q.a, productId.a);
            q.a.append("){");
            new com.shopify.buy3.b_2.z7_2(q.a).f(new NodeWriter());
            q.a.append('}');
        });
        send(query, result -> {
            // ProductFetchTask runs on the main thread; its last argument is 0.
            new Handler(Looper.getMainLooper()).post(new ProductFetchTask((n9.b_2) result, query, holder, 0));
            return Unit.INSTANCE;
        });
    }

    /**
     * Asks the Storefront whether the selected currency is one the shop sells in; the holder gets
     * the answer (false when the call fails).
     */
    public static void refreshCurrency(FilterAdapterHolder holder) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(q -> {
            q.b("shop");
            q.a.append("{paymentSettings{currencyCode,enabledPresentmentCurrencies}}");
        });
        send(query, result -> {
            boolean offered = false;
            if (data(result) != null) {
                q9.a_2 shop = (q9.a_2) data(result).e("shop");
                q9.a_2 payment = shop == null ? null : (q9.a_2) shop.e("paymentSettings");
                List currencies = payment == null ? null : (List) payment.e("enabledPresentmentCurrencies");
                // The answer is true only when the shop lists the currency that AppPlugin has
                // selected; a missing shop, payment settings or list gives false.
                offered = currencies != null && currencies.contains(AppPlugin.getSelectedCurrencyCode());
            } else {
                ErrorReporter.report(query, result, "Shopify", "refreshCurrency", null);
            }
            // The holder is told from the graph client's callback, not posted to the main thread.
            holder.onComplete(offered);
            return Unit.INSTANCE;
        });
    }

    /**
     * Reads one page (after cursor; null for the first) of all products in sortKey's order;
     * AllProductsCallback saves it and gives it to the listener.
     */
    public static void getAllShopifyProducts(Activity activity, SortKey sortKey, String after, CartUpdateListener listener) {
        // A null sortKey becomes a new SortKey, which the query and callback both receive so that
        // every page uses the same object.
        SortKey order = sortKey != null ? sortKey : new SortKey();
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), new ProductsQuery(order, after, 0));
        send(query, new AllProductsCallback(query, activity, listener, new RealmList(), order));
    }

    /**
     * Searches the store's products for text: one page (after cursor) in sortKey's order, narrowed
     * by the selected filters (SelectedFilter: a Storefront filter input, or "min:max" for the price);
     * SearchProductsCallback saves it and gives it to the listener with the search's filters.
     */
    public static void getShopifySearchProducts(Activity activity, String text, SortKey sortKey, String after,
                                                List filters, CartUpdateListener listener) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("search");
            q.a.append("(query:");
            q9.g_2.a(q.a, text);
            q.a.append(",first:").append(TextUtil.getPageSize());
            // Paging follows first, so the arguments read
            // (query:…,first:N,after:…,sortKey:…,reverse:…,types:[PRODUCT]…).
            writePaging(q.a, sortKey, after);
            q.a.append(",types:[PRODUCT]");
            if (filters != null && !filters.isEmpty()) {
                q.a.append(",productFilters:");
                writeFilters(q.a, filters);
            }
            q.a.append("){totalCount,pageInfo{hasNextPage},productFilters{id,label,type,values{id,label,count,input}},")
                    .append("edges{cursor,node{... on Product{");
            new NodeWriter().a(new com.shopify.buy3.b_2.q9_2(q.a));
            q.a.append("}}}}");
        });
        // The type "PRODUCT" and the filters go to the callback, so later pages can repeat the
        // same search.
        send(query, new SearchProductsCallback(query, activity, listener, new RealmList(), text, "PRODUCT", filters, sortKey));
    }

    /**
     * Reads one page (after cursor) of a collection's products in sortKey's order, narrowed by the
     * selected filters; the saved page goes to the listener (CollectionPageCallback) with the
     * filters the collection offers.
     */
    public static void getShopifyCollectionProducts(Activity activity, String collectionId, SortKey sortKey, String after,
                                                    List filters, CartUpdateListener listener) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("node");
            q.a.append("(id:");
            q9.g_2.a(q.a, collectionId);
            q.a.append("){");
            new com.shopify.buy3.b_2.z7_2(q.a).c("Collection");
            q.a.append("products(first:").append(TextUtil.getPageSize());
            writePaging(q.a, sortKey, after);
            if (filters != null && !filters.isEmpty()) {
                q.a.append(",filters:");
                writeFilters(q.a, filters);
            }
            q.a.append("){pageInfo{hasNextPage},filters{id,label,type,values{id,label,count,input}},edges{cursor,node{");
            new NodeWriter().a(new com.shopify.buy3.b_2.q9_2(q.a));
            q.a.append("}}}}}");
        });
        send(query, r -> {
            n9.b_2 result = (n9.b_2) r;
            com.shopify.buy3.b_2.w2_2 collection = null;
            // An answer that carries errors is still used when ResponseErrors.isIgnorable accepts
            // them; any other error, or a failed call, leaves collection null.
            if (result instanceof n9.b_2.b_3 && (!((n9.b_2.b_3) result).a.a || ResponseErrors.isIgnorable(result))) {
                collection = (com.shopify.buy3.b_2.w2_2) ((com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b).q();
            }
            if (collection == null || collection.n() == null) {
                ErrorReporter.report(query, result, "Shopify", "getShopifyCollectionProducts", null);
                // The listener hears of the failure through DefaultInvoker, on the UI thread.
                activity.runOnUiThread(new DefaultInvoker(listener, 0));
                return Unit.INSTANCE;
            }
            com.shopify.buy3.b_2.w2_2 found = collection;
            ArrayList shownFilters = (ArrayList) found.n().e("filters");
            if (found.n().n().isEmpty()) {
                // An empty page still reports the collection's filters, with count 0 and an empty
                // list.
                activity.runOnUiThread(() -> listener.onCartUpdated(new RealmList(), null, 0, found.n().p().n(), shownFilters, 0));
                return Unit.INSTANCE;
            }
            RealmList items = ProductMapper.toProductList(found.n().n());
            // The mapped page is fetched from the UI thread; CollectionPageCallback receives the
            // answer's collection and the offered filters.
            activity.runOnUiThread(() -> RealmQueries.fetchProductListAsync(items, new CollectionPageCallback(
                    new RealmList(), found, activity, collectionId, listener, sortKey, shownFilters)));
            return Unit.INSTANCE;
        });
    }

    /**
     * Reads the products the Storefront recommends with productId; RecommendationsMapper saves
     * them (without design-tool items) and gives them to the callback.
     */
    public static void getProductRecommendations(String productId, CompletionCallback callback) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("productRecommendations");
            q.a.append("(productId:");
            q9.g_2.a(q.a, productId);
            q.a.append("){");
            new NodeWriter().a(new com.shopify.buy3.b_2.q9_2(q.a));
            q.a.append('}');
        });
        send(query, new RecommendationsMapper(query, callback));
    }

    /**
     * Reads the products of basket variants that are not stored; they are saved and the callback
     * gets them as a list.
     */
    public static void fetchProductsByVariantIds(List<String> variantIds, CompletionCallback callback) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> q.f(variantIds, node -> {
            node.c("ProductVariant");
            node.a.append("product{");
            new NodeWriter().a(new com.shopify.buy3.b_2.q9_2(node.a));
            node.a.append("}}");
        }));
        send(query, r -> {
            n9.b_2 result = (n9.b_2) r;
            // data() returns null only when the call failed, so an answer with errors still
            // continues to the nodes.
            if (data(result) == null) {
                ErrorReporter.report(query, result, "Shopify", "getProductsByVariantIds", null);
                callback.onResult(false);
                return Unit.INSTANCE;
            }
            ArrayList<CatalogItem> products = new ArrayList<>();
            // The list has one node per requested id. An unknown id gives a null node, which is
            // skipped.
            for (Object node : data(result).r()) {
                CatalogItem item = node == null ? null
                        : ProductMapper.toProduct((com.shopify.buy3.b_2.e9_2) ((q9.a_2) node).e("product"));
                // Items that contains() finds already in the list are skipped, so two variants
                // that map to an equal product appear once.
                if (item != null && !products.contains(item)) {
                    products.add(item);
                }
            }
            main(() -> RealmQueries.fetchProductListAsync(products, callback));
            return Unit.INSTANCE;
        });
    }

    /**
     * Checks the basket against the Storefront's stock before checkout: the callback gets true with
     * no map when every line is available, or a map of variant id to the quantity still available
     * for the lines that are not; false when the check fails.
     */
    public static void checkStock(CompletionCallback callback) {
        Map<String, ?> basket = BelritoApplication.instance.getBasketItems();
        // An empty basket answers true at once, without a network call.
        if (basket.isEmpty()) {
            callback.onResult(true);
            return;
        }
        // The order of the ids is fixed here, because the answer's nodes are matched to them by
        // index below.
        ArrayList<String> ids = new ArrayList<>(basket.keySet());
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.b(q -> q.f(ids, node -> {
            node.c("ProductVariant");
            node.a.append("availableForSale,quantityAvailable}");
        }));
        send(query, r -> {
            n9.b_2 result = (n9.b_2) r;
            if (data(result) == null) {
                ErrorReporter.report(query, result, "Shopify", "checkStock", null);
                callback.onResult(false);
                return Unit.INSTANCE;
            }
            List nodes = data(result).r();
            HashMap<String, Integer> shortLines = new HashMap<>();
            for (int i = 0; i < ids.size(); i++) {
                q9.a_2 variant = (q9.a_2) nodes.get(i);
                // Basket values are read as Numbers; the count wanted is the basket quantity for
                // that variant.
                int wanted = ((Number) basket.get(ids.get(i))).intValue();
                int available = 0;
                if (variant != null && Boolean.TRUE.equals(variant.e("availableForSale"))) {
                    Object quantity = variant.e("quantityAvailable");
                    // A null quantityAvailable counts as enough stock. For example, wanted 3 with
                    // quantity 1 records 1, a variant not for sale records 0, and wanted 2 with no
                    // quantity records nothing.
                    available = quantity == null ? wanted : ((Number) quantity).intValue();
                }
                if (available < wanted) {
                    shortLines.put(ids.get(i), available);
                }
            }
            if (shortLines.isEmpty()) {
                callback.onResult(true);
            } else {
                // Shortages still answer true, with the map; false is kept for a failed check.
                callback.onResult(true, shortLines);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Suggestions for typed text (predictiveSearch: products and query suggestions); the callback
     * gets the response on the main thread (ResultNotifier), or false when the call failed (UiTask).
     */
    public static void getPredictiveSearch(String text, CompletionCallback callback) {
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("predictiveSearch");
            q.a.append("(query:");
            q9.g_2.a(q.a, text);
            q.a.append("){queries{text},products{");
            new NodeWriter().a(new com.shopify.buy3.b_2.q9_2(q.a));
            q.a.append("}}");
        });
        send(query, r -> {
            n9.b_2 result = (n9.b_2) r;
            // The second argument to ResultNotifier is 0 when the answer carries errors and 1
            // otherwise; a failed call goes to UiTask.
            main(result instanceof n9.b_2.b_3 ? new ResultNotifier(callback, result, ((n9.b_2.b_3) result).a.a ? 0 : 1)
                    : new UiTask(callback));
            return Unit.INSTANCE;
        });
    }

    /** Writes ",after:"c"", ",sortKey:KEY" and ",reverse:b" for the ones given. */
    private static void writePaging(StringBuilder text, SortKey sortKey, String after) {
        // For example, cursor c, key PRICE and reverse true append ",after:" with c as q9.g_2.a
        // writes it, then ",sortKey:PRICE,reverse:true"; null parts append nothing.
        if (after != null) {
            text.append(",after:");
            q9.g_2.a(text, after);
        }
        if (sortKey != null && sortKey.key != null) {
            // The key is written as it stands, with no quotes, so it must be a valid sort key
            // name.
            text.append(",sortKey:").append(sortKey.key);
        }
        if (sortKey != null && sortKey.reverse != null) {
            text.append(",reverse:").append(sortKey.reverse);
        }
    }

    /**
     * Writes the selected filters as a list of Storefront filter inputs: a value is the filter's
     * input JSON, or "min:max" for the price range ("filter.v.price").
     */
    private static void writeFilters(StringBuilder text, List filters) {
        text.append('[');
        String separator = "";
        for (Object f : filters) {
            SelectedFilter filter = (SelectedFilter) f;
            text.append(separator);
            separator = ",";
            // A price value containing ":" that is not JSON is read as a range. For example,
            // "10:50" gives {price:{min:10.0,max:50.0}}, ":50" gives {price:{max:50.0}} and "10:"
            // gives {price:{min:10.0}}. A bound that is not a number throws NumberFormatException.
            if ("filter.v.price".equals(filter.key) && filter.value != null && filter.value.contains(":")
                    && !filter.value.trim().startsWith("{")) {
                // The -1 limit keeps a trailing empty part, so "10:" splits into ["10", ""].
                String[] range = filter.value.split(":", -1);
                text.append("{price:{");
                String inner = "";
                if (!range[0].isEmpty()) {
                    text.append("min:").append(Double.parseDouble(range[0]));
                    inner = ",";
                }
                if (range.length > 1 && !range[1].isEmpty()) {
                    text.append(inner).append("max:").append(Double.parseDouble(range[1]));
                }
                text.append("}}");
            } else {
                try {
                    writeInput(text, new JSONObject(filter.value));
                } catch (JSONException e) {
                    // A value that is not JSON stops the whole query: the exception leaves the
                    // query-building lambda.
                    throw new IllegalArgumentException("Not a filter input: " + filter.value, e);
                }
            }
        }
        text.append(']');
    }

    /** A JSON value as a GraphQL input literal (object keys unquoted). */
    private static void writeInput(StringBuilder text, Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            text.append('{');
            String separator = "";
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                text.append(separator).append(key).append(':');
                writeInput(text, object.get(key));
                separator = ",";
            }
            text.append('}');
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            text.append('[');
            for (int i = 0; i < array.length(); i++) {
                if (i > 0) {
                    text.append(',');
                }
                writeInput(text, array.get(i));
            }
            text.append(']');
        } else if (value instanceof String) {
            q9.g_2.a(text, (String) value);
        } else {
            // Numbers, booleans and JSONObject.NULL fall through here, and JSONObject.NULL prints
            // as null.
            text.append(value);
        }
    }

    /** The data (QueryRoot) of a query's answer; null when the call failed or brought none. */
    private static com.shopify.buy3.b_2.aa_2 data(Object result) {
        // Only the answer's type is checked, so data is returned even when the answer also carries
        // errors.
        return result instanceof n9.b_2.b_3 ? (com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b : null;
    }

    private static void send(com.shopify.buy3.b_2.ba_2 query, Function1 callback) {
        ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e(callback);
    }

    private static ApplicationEndpointsApi backend() {
        return new ApplicationEndpointsApi(BelritoApplication.instance.apiClient);
    }

    private static void main(Runnable task) {
        // The task is always posted, so it runs later even when the caller is already on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Receives the backend's initial data (ConfigHolder) and finishes applying it (DeferredAction). */
    public static class InitialDataListener {
        public final ShopifyRepository repo;

        public InitialDataListener(ShopifyRepository repo) {
            this.repo = repo;
        }

        /** Keeps the answer as the cached copy, then applies it. */
        public void onConfigLoaded(InitialDataConfigDto config) {
            // A null config counts as a failure with code 0, and no copy is kept.
            if (config == null) {
                onInitialDataFailed(repo, new Exception(), 0);
                return;
            }
            // The copy is saved before applying, so a later failed start can fall back on this
            // answer.
            repo.preferences.edit().putString("initialDataJson", repo.getGson().toJson(config)).apply();
            repo.applyInitialData(config);
        }
    }

    /**
     * Answer of the backend's showcases: saved (BackgroundTask, which keeps the copy); a failure
     * falls back on the kept copy (CachedDataRestorer).
     */
    public static class ShowcaseCallback implements ApiCallback<List<ShowcaseDTO>> {
        public final ShopifyRepository owner;

        public ShowcaseCallback(ShopifyRepository owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(List<ShowcaseDTO> result, int statusCode, Map<String, List<String>> headers) {
            // The saving is posted to the main thread with this callback, through which
            // BackgroundTask reaches the owner.
            main(new BackgroundTask(this, result));
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            ErrorReporter.report("", e, "Northwind", "/api/showcases", null);
            // Mode 1 restores the kept showcases in place of the failed answer.
            main(new CachedDataRestorer(owner, e, statusCode, 1));
        }

        @Override
        public void b(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void d(long bytesRead, long contentLength, boolean done) {
        }
    }
}
