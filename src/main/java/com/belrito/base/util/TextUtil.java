/*
 * Static helpers shared across screens, with no state of their own beyond what they read and write
 * in BelritoApplication.instance.preferences, so that instance must exist before any preference
 * helper runs. Screens and fragments are found by name through reflection (getActivityClass and
 * createFragment both end in loadClass), so a misspelled name fails only at run time. Ids move
 * between Shopify numbers and Storefront gids through the encode methods and extractId/toGid.
 * Prices go through formatPrice, optionally rounded by the plugin's currency entry. Storefront
 * queries such as openBlog's take their buyer context from getQueryContext.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.model.FontType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.callbacks.AlertHelper;
import app.callbacks.RealmQueries;
import app.callbacks.TypefaceCache;
import app.graphql.StorefrontCallback;
import app.model.CatalogItem;
import app.model.CustomerAccount;
import app.model.ItemVariant;
import app.model.Product;
import app.model.Store;
import app.model.SortKey;
import app.model.StoreConfig;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * The app's shared static helpers: screens by name, ids, prices, HTML, fonts and colours,
 * keyboard, and the small state kept in BelritoApplication's preferences.
 */
public final class TextUtil {

    /** Name of the screen the app starts on after its configuration is loaded. */
    private static final String START_PAGE = "main";
    /** Items per page of product queries, as RealmQueries pages its lists. */
    private static final int PAGE_SIZE = 20;
    /**
     * The form every Storefront id starts with once decoded; toGid and normalize test for it.
     */
    private static final String GID_PREFIX = "gid://";

    private TextUtil() {
    }

    // ---- Screens

    /**
     * The class of a screen by name: a themed screen is com.belrito.theme1.activity.Theme1{Name}Activity,
     * any other com.belrito.base.activity.Common{Name}Activity ("basket" gives CommonBasketActivity,
     * "productDetail" themed gives Theme1ProductDetailActivity).
     */
    public static Class<?> getActivityClass(String name, boolean themed) {
        // capitalize raises only the first letter, so name must already be in the class's camel
        // case: "productDetail" works, "product_detail" does not. An unknown name throws
        // IllegalArgumentException from loadClass.
        return loadClass(themed ? "com.belrito.theme1.activity.Theme1" + capitalize(name) + "Activity"
                : "com.belrito.base.activity.Common" + capitalize(name) + "Activity");
    }

    /** The start screen's name for getActivityClass(name, true): where the app returns after checkout. */
    public static String getStartPageName() {
        return START_PAGE;
    }

    /**
     * A new fragment for a menu type ("PRODUCT" is the category's product list), with args as its
     * arguments. Themed: com.belrito.theme1.fragment.Theme1{Name}Fragment, else
     * com.belrito.base.fragment.Common{Name}Fragment.
     */
    public static BaseFragment createFragment(String menuType, boolean themed, Context context, Bundle args) {
        // "PRODUCT" maps to Category. Any other type is lower-cased and its first letter raised,
        // so "PROFILE" gives Profile and "NOTIFICATION" gives Notification.
        String name = "PRODUCT".equals(menuType) ? "Category" : capitalize(menuType.toLowerCase(Locale.ENGLISH));
        Class<?> fragmentClass = loadClass(themed ? "com.belrito.theme1.fragment.Theme1" + name + "Fragment"
                : "com.belrito.base.fragment.Common" + name + "Fragment");
        try {
            // The class needs a public no-argument constructor, and reflection failures become
            // IllegalStateException. A class that is not a BaseFragment fails the cast with
            // ClassCastException instead.
            BaseFragment fragment = (BaseFragment) fragmentClass.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
    }

    /**
     * Opens the screen of a menu/content type. "SHOWCASE": the showcase value. Any other type
     * ("PRODUCT"): the product list of category id, shown with the list design value ("TYPE1").
     * title, url and handle go along when set.
     */
    public static void openScreen(Context context, String value, String title, String id, String url, String handle,
                                  String type) {
        Intent intent;
        // Only the exact text "SHOWCASE" picks the showcase screen. Every other type, "PRODUCT"
        // included, opens the category screen, where value means the list design instead of an id.
        if ("SHOWCASE".equals(type)) {
            intent = new Intent(context, getActivityClass("showcase", false));
            intent.putExtra("showcaseId", value);
        } else {
            intent = new Intent(context, getActivityClass("category", false));
            intent.putExtra("categoryId", id);
            intent.putExtra("listType", value);
        }
        intent.putExtra("type", type);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (url != null) {
            intent.putExtra("url", url);
        }
        if (handle != null) {
            intent.putExtra("handle", handle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the product list with intent (which may already carry "categoryId"), adding where the
     * user came from, the visited URLs, the sort and the toolbar title.
     */
    public static void openProductsActivity(Context context, String sourceName, String sourceUrl, ArrayList visitedUrls,
                                            SortKey sortKey, String title, Intent intent) {
        // setClass replaces whatever target the caller's intent had while keeping its extras and
        // flags, such as a "categoryId" put in earlier.
        intent.setClass(context, getActivityClass("category", false));
        intent.putExtra("name", sourceName);
        intent.putExtra("url", sourceUrl);
        intent.putExtra("visitedUrls", visitedUrls);
        intent.putExtra("sortKey", sortKey);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /** Opens the product detail of product, at position among productIds. */
    public static void openProductInfo(Context context, CatalogItem product, int position, String[] productIds, String from) {
        Intent intent = new Intent(context, getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getIdIfValid());
        intent.putExtra("productIdList", productIds);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Opens a store blog link in the app behind a loading dialog: /blogs/{blog}/{article} reads the
     * article by its handles (BlogQuery, ArticleMapper) and opens it, /blogs/{blog} reads the blog
     * (ShopQuery) and opens its articles (DialogResultCallback). finish closes the calling activity.
     */
    public static void openBlog(Uri uri, Activity activity, Boolean finish) {
        // For /blogs/news/hello the segments are blogs, news, hello, so blogIndex is 1, the blog
        // handle "news" and the article handle "hello". Without a "blogs" segment, indexOf gives
        // -1, blogIndex is 0, and the first segment is taken as the blog handle.
        List<String> segments = uri.getPathSegments();
        int blogIndex = segments.indexOf("blogs") + 1;
        String blogHandle = segments.size() > blogIndex ? segments.get(blogIndex) : null;
        // The dialog is shown before either query starts and is handed to DialogResultCallback
        // together with activity and finish.
        AlertDialog dialog = createProgressDialog(activity);
        dialog.show();
        // A segment after the blog handle means an article: /blogs/news/hello reads the article,
        // while /blogs/news reads only the blog.
        if (segments.size() > blogIndex + 1) {
            com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(getQueryContext(),
                    new app.graphql.BlogQuery(blogHandle, segments.get(blogIndex + 1), 0));
            ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e(
                    new app.graphql.ArticleMapper(new app.callbacks.DialogResultCallback(dialog, activity, finish, 0), 0));
            return;
        }
        com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(getQueryContext(), new app.graphql.ShopQuery(blogHandle, 1));
        ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e(result -> {
            app.graphql.StorefrontCallback callback = new app.callbacks.DialogResultCallback(dialog, activity, finish, 1);
            // Any other kind of result, or one without data, counts as no blog and reports false
            // to the callback.
            com.shopify.buy3.b_2.Blog blog = result instanceof n9.b_2.b_3 && ((n9.b_2.b_3) result).a.b != null
                    ? ((com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b).n() : null;
            if (blog == null) {
                callback.onResult(false);
            } else {
                callback.onResult(true, blog.getId().a, blog.n());
            }
            // The query's callback is a Kotlin function type returning Unit, so the Java lambda
            // must return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Opens url outside the app (browser or the app that handles it). */
    public static void openLink(Context context, String url) {
        // No chooser is shown; if no app can view the URL, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens a store link (…/products/{handle}, …/collections/{handle}) in the app's screen for it. */
    public static void openDeepLink(Activity activity, String url) {
        Intent intent = new Intent(activity, getActivityClass("category", false));
        // The link goes as the intent's data, not as an extra.
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /** Opens the list of the user's chat conversations. */
    public static void openConversations(Activity activity) {
        activity.startActivity(new Intent(activity, loadClass("com.belrito.base.activity.chat.ChatListScreen")));
    }

    /** The chat the screen shows no longer exists (404): the screen is closed. */
    public static void handleNotFound(Activity activity) {
        activity.finish();
    }

    /** True when segment is one of uri's path segments ("products" in /products/red-shirt). */
    public static boolean hasPathSegment(Uri uri, String segment) {
        // Only whole segments match: "product" does not match /products/red-shirt.
        return uri.getPathSegments().contains(segment);
    }

    // ---- Dialogs, keyboard, views

    /** The app's error dialog with message and one button that runs action. */
    public static void showErrorDialog(Activity activity, Runnable action, String message) {
        new AlertHelper(activity).showErrorDialog(activity.getString(R.string.alert_title_warning), message, null,
                action, false);
    }

    /** A loading dialog (not yet shown) that the user cannot cancel. */
    public static AlertDialog createProgressDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .create();
        // Not cancelable, so back presses and outside taps leave it up; whoever shows it must also
        // dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused, the window's decor view supplies the token, so the keyboard still
        // hides.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows the keyboard for the focused input, also when it sits in a dialog over activity. */
    @SuppressWarnings("deprecation")
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded, not truncated: 10dp at density 2.75 is 27.5 and gives 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Tints drawable (mutated, so the shared resource keeps its colour) with color. */
    public static void setDrawableColor(Drawable drawable, int color) {
        // SRC_IN keeps the drawable's shape and alpha and replaces only its colour.
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** The store's main colour: its success-button colour, #29D093 without a store config. */
    public static int getThemeColor() {
        StoreConfig storeConfig = RealmQueries.findFirstAppSettingsRecord(Realm.a0());
        String color = storeConfig != null && storeConfig.youtubeUrl != null ? storeConfig.youtubeUrl : "#29D093";
        // Color.parseColor throws IllegalArgumentException for text that is not a colour, such as
        // an empty string.
        return Color.parseColor(color);
    }

    // ---- Fonts

    /** The typeface of a FontType name, from the font file its string resource names. */
    public static Typeface getTypeface(Context context, String fontType) {
        // getFontResId picks the resource, getString turns it into the font file name, and
        // TypefaceCache loads the typeface from that file.
        return TypefaceCache.loadTypeface(context, context.getString(getFontResId(context, fontType)));
    }

    /** The string resource holding the font file name of a FontType name. */
    public static int getFontResId(Context context, String fontType) {
        // Only the exact text "MEDIUM" gives the medium font; "medium", null or any other text
        // gives the default.
        return FontType.MEDIUM.toString().equals(fontType) ? R.string.font_medium : R.string.font_default;
    }

    // ---- Ids: the backend sends Shopify's numbers, the Storefront uses "gid://shopify/{Type}/{number}"
    // (older Storefront versions sent that gid base64-encoded; extractId reads both)

    /** The Storefront id of a collection number (showcase groups, collection items, countdown categories). */
    public static String encodeId(String collectionNumber) {
        return "gid://shopify/Collection/" + collectionNumber;
    }

    public static String encodeVariantId(String variantNumber) {
        return "gid://shopify/ProductVariant/" + variantNumber;
    }

    public static String encodeProductId(String productNumber) {
        return "gid://shopify/Product/" + productNumber;
    }

    /** The number of a Storefront id ("gid://shopify/Product/12" gives "12"); other text as it is. */
    public static String extractId(Object id) {
        String gid = toGid(String.valueOf(id));
        if (gid.indexOf('?') >= 0) {
            gid = gid.substring(0, gid.indexOf('?'));
        }
        return gid.substring(gid.lastIndexOf('/') + 1);
    }

    /** A value in comparable form: ids reduced to their number, null to "", anything else its text. */
    public static String normalize(Object value) {
        if (value == null) {
            return "";
        }
        String text = value.toString();
        return toGid(text).startsWith(GID_PREFIX) ? extractId(text) : text;
    }

    /**
     * The category's Shopify id, the form the filter screen searches with; an unknown category id
     * is passed on as it is.
     */
    public static String parseCategoryId(String categoryId) {
        Product category = RealmQueries.findCategoryByCategoryId(Realm.a0(), categoryId);
        // A category found in storage gives its getShopifyId; one not found comes back unchanged.
        return category != null ? category.getShopifyId() : categoryId;
    }

    private static String toGid(String id) {
        if (id.startsWith(GID_PREFIX)) {
            return id;
        }
        try {
            String decoded = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
            return decoded.startsWith(GID_PREFIX) ? decoded : id;
        } catch (IllegalArgumentException e) {
            return id;
        }
    }

    // ---- Numbers and prices

    /** A number from a price or amount text ("12.50", "$12.50"); null or no digits give 0. */
    public static double toDouble(Object amount) {
        // Every character except digits, '.' and '-' is dropped: "$12.50" gives 12.5 and
        // "1,234.50" gives 1234.5. A decimal comma is lost, so "12,50" gives 1250, and "10 - 20"
        // becomes "10-20", which parseDouble rejects with NumberFormatException.
        String digits = amount == null ? "" : amount.toString().replaceAll("[^0-9.\\-]", "");
        return digits.isEmpty() ? 0.0 : Double.parseDouble(digits);
    }

    /** price in currency (ISO code) in the default locale; without a currency, with two decimals. */
    public static String formatPrice(Double price, String currency) {
        return formatPrice(price, currency, null);
    }

    /**
     * A product's price in currency as formatPrice shows it, rounded (AppPlugin.roundPrice) by the
     * rounding ranges of the currency's entry in the shopneymc plugin's enabledCurrencies; as it is
     * without ranges.
     */
    public static String formatProductPrice(Double price, String currency) {
        app.model.Currency entry = enabledCurrency(currency);
        // If the currency has no entry, or its entry has no ranges, the price is shown unrounded,
        // exactly as formatPrice(price, currency) shows it.
        return formatPrice(price, currency, entry != null ? entry.getRanges() : null);
    }

    /** The shopneymc plugin's enabledCurrencies entry of code; null if none. */
    private static app.model.Currency enabledCurrency(String code) {
        List<app.model.Currency> currencies = app.model.AppPlugin.getEnabledCurrencies();
        for (int i = 0; currencies != null && i < currencies.size(); i++) {
            // Codes compare ignoring case, so "usd" finds an entry "USD". The first match wins,
            // and a null code finds none.
            if (currencies.get(i).getCode().equalsIgnoreCase(code)) {
                return currencies.get(i);
            }
        }
        return null;
    }

    /** price in currency; with ranges, rounded and shown with the decimals AppPlugin.roundPrice gives. */
    private static String formatPrice(Double price, String currency, List<app.model.Currency.Range> ranges) {
        NumberFormat format;
        if (currency != null) {
            // Symbol placement and grouping come from the default locale, the symbol itself from
            // currency. Currency.getInstance throws IllegalArgumentException for a code that is
            // not ISO 4217.
            format = NumberFormat.getCurrencyInstance(getDefaultLocale());
            format.setCurrency(Currency.getInstance(currency));
            if (ranges != null) {
                // The currency format's current maximum decimals go to roundPrice as the decimals
                // available.
                app.model.PriceRounder rounded = app.model.AppPlugin.roundPrice(price, ranges, format.getMaximumFractionDigits());
                price = rounded.value;
                // Setting both the minimum and maximum fixes the shown decimals at
                // rounded.decimals, so trailing zeros are kept.
                format.setMinimumFractionDigits(rounded.decimals);
                format.setMaximumFractionDigits(rounded.decimals);
            }
        } else {
            // Without a currency, a plain number with exactly two decimals is shown: 1234.5
            // becomes "1,234.50" in a US locale and "1.234,50" in a German one.
            format = NumberFormat.getNumberInstance(getDefaultLocale());
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
        }
        return format.format(price);
    }

    /**
     * The highest price the Shopify filters allow: the max of every PRICE_RANGE filter value,
     * whose input is {"price":{"min":..,"max":..}}; 0 without one.
     */
    public static Float calculateMaxPrice(List<com.shopify.buy3.b_2.e5_2> filters) {
        float max = 0f;
        if (filters == null) {
            return max;
        }
        for (com.shopify.buy3.b_2.e5_2 filter : filters) {
            if (!"PRICE_RANGE".equals(String.valueOf(filter.e("type")))) {
                continue;
            }
            for (Object value : (List<?>) filter.e("values")) {
                try {
                    // Values {"price":{"min":0,"max":120}} and {"price":{"min":0,"max":80.5}} give
                    // 120. An input without "price" throws JSONException and is skipped, and one
                    // without "max" counts as 0.
                    JSONObject price = new JSONObject(String.valueOf(((q9.a_2) value).e("input"))).getJSONObject("price");
                    max = Math.max(max, (float) price.optDouble("max", 0));
                } catch (JSONException e) {
                    // a value without a price range adds nothing
                }
            }
        }
        return max;
    }

    public static ArrayList<ItemVariant> toArrayList(RealmList<ItemVariant> variants) {
        // Returns a new list with the same elements, so changing it leaves the RealmList alone;
        // null gives an empty list.
        return variants == null ? new ArrayList<ItemVariant>() : new ArrayList<>(variants);
    }

    public static Integer getPageSize() {
        return PAGE_SIZE;
    }

    // ---- Text and HTML

    public static boolean isEmptyText(CharSequence text) {
        // Whitespace-only text counts as empty: "  " gives true.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isValidEmail(CharSequence email) {
        // The whole text must match the pattern; null or "" gives false.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Store HTML as a page that fits the screen. asDataUrl gives a data: URL for WebView.loadUrl;
     * otherwise the page text for loadDataWithBaseURL.
     */
    public static String prepareHtml(String html, boolean asDataUrl) {
        // The viewport tag fits the page to the screen width, and max-width:100% keeps wide
        // images, frames and videos from widening the page. A null html gives an empty body.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:8px;font-family:sans-serif}img,iframe,video{max-width:100%;height:auto}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
        if (!asDataUrl) {
            return page;
        }
        // Base64 avoids escaping characters such as '#' and '%' that would otherwise break a data
        // URL, and NO_WRAP keeps line breaks out of it.
        return "data:text/html;charset=utf-8;base64,"
                + Base64.encodeToString(page.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // ---- Locale and country

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    /** The user's country code: the SIM's country, else the locale's. */
    public static String getCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso gives a lower-case code such as "fr", which is returned as "FR".
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country)) {
            // With no SIM country, the first configured locale's country is used. That may be ""
            // for a locale without a country, and then "" is returned.
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        return country.toUpperCase(Locale.ENGLISH);
    }

    /**
     * The country prices are asked for: the device's, unless the shopper chose a currency whose
     * shopneymc entry lists countries without it; then the first of those, so prices come in that
     * currency.
     */
    private static String getBuyerCountry() {
        // Example: on a device in DE with chosen currency USD, whose entry lists US and CA, DE is
        // not listed, so "US" is returned. On a device in CA the answer stays "CA".
        String country = getCountry(BelritoApplication.instance);
        String chosen = preferences().getString("shopneyMCSelectedCurrencyCode", null);
        app.model.Currency entry = chosen == null ? null : enabledCurrency(chosen);
        List<app.model.Currency.Country> countries = entry != null ? entry.getCountries() : null;
        // With no chosen currency, no entry for it, or no countries listed, the device country is
        // used.
        if (countries == null || countries.isEmpty()) {
            return country;
        }
        for (app.model.Currency.Country listed : countries) {
            if (listed.getName().equalsIgnoreCase(country)) {
                return country;
            }
        }
        return countries.get(0).getName().toUpperCase(Locale.ENGLISH);
    }

    /**
     * The buyer context of Storefront queries and mutations (@inContext): "country" and
     * "language" codes.
     */
    public static Map<String, String> getQueryContext() {
        Map<String, String> context = new HashMap<>();
        // Codes are upper-cased because the Storefront's country and language values are
        // upper-case, so "en" goes as "EN".
        context.put("country", getBuyerCountry());
        context.put("language", app.model.AppPlugin.getLanguageCode().toUpperCase(Locale.ENGLISH));
        return context;
    }

    // ---- Session and preferences

    /** The chat visitor: the signed-in customer's email, else the email the user entered. */
    public static String getVisitorId() {
        CustomerAccount account = RealmQueries.findFirstAppSettings(Realm.a0());
        // A stored account answers even when its email is null. The entered email is read only
        // when no account exists, with "" if none was entered.
        return account != null ? account.getEmail() : preferences().getString("email", "");
    }

    public static void setCheckoutId(String checkoutId) {
        // Null removes the key rather than storing null. apply updates the in-memory preferences
        // at once and writes to disk in the background.
        if (checkoutId == null) {
            preferences().edit().remove("checkoutId").apply();
        } else {
            preferences().edit().putString("checkoutId", checkoutId).apply();
        }
    }

    /** The id of the pick-up store the user chose; its handle on the checkout page. */
    public static String getSelectedStoreId() {
        return preferences().getString("selectedStoreId", null);
    }

    public static void setSelectedStore(Store store) {
        // The id is kept as text, so getSelectedStoreId returns it in the form String.valueOf gave
        // it.
        preferences().edit().putString("selectedStoreId", String.valueOf(store.getId())).apply();
    }

    public static void clearSelectedStore() {
        preferences().edit().remove("selectedStoreId").apply();
    }

    /** Forgets the checkout and pick-up store kept here (RealmQueries.resetUserData). */
    public static void resetState() {
        // Both keys go in one edit, so they are removed together.
        preferences().edit().remove("checkoutId").remove("selectedStoreId").apply();
    }

    /**
     * Signs the user out (logout, the account deleted); catalogue data stays. The reset also drops the
     * store's records, so the start screen loads them again in a new task, as a store switch does.
     */
    public static void clearSession() {
        // The data reset comes first so the restarted app finds no user data. NEW_TASK is needed
        // to start from the application context, and CLEAR_TASK removes every screen of the old
        // task, so none is left showing the signed-out user's data.
        RealmQueries.resetUserData(Realm.a0(), BelritoApplication.instance, false, true);
        Intent intent = new Intent(BelritoApplication.instance, loadClass("com.belrito.base.activity.LiveConfigActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BelritoApplication.instance.startActivity(intent);
    }

    /** Drops the cached store content, so it is loaded again. */
    public static void clearCache() {
        // Only the cached content keys are removed; the checkout, the pick-up store and the
        // boolean switches stay.
        preferences().edit().remove("initialDataJson").remove("reviewSortJson").remove("pageJson")
                .remove("blogJson").remove("showcaseJson").remove("multiShowcaseJson").apply();
    }

    /** Set when cached store content must not stand in for a failed load. */
    public static boolean isCacheDisabled() {
        // Each of these switches reads false when its key was never written.
        return preferences().getBoolean("cacheDisabled", false);
    }

    /** Set when the store's currency must not be chosen from the user's country. */
    public static boolean isCurrencyDetectionDisabled() {
        return preferences().getBoolean("currencyDetectionDisabled", false);
    }

    /** Set when the device switched Facebook off for this app. */
    public static boolean isDisabledOnDevice() {
        return preferences().getBoolean("disabledOnDevice", false);
    }

    /** Set when checkout must always run on the store's web checkout. */
    public static boolean isWebCheckoutForced() {
        return preferences().getBoolean("forceWebCheckout", false);
    }

    /** Registers the signed-in customer's token for this device, then tells callback. */
    public static void sendToken(String token, StorefrontCallback callback) {
        // The token is only kept under "loginToken"; callback gets true right away, on the calling
        // thread.
        preferences().edit().putString("loginToken", token).apply();
        callback.onResult(true);
    }

    /** Marks the chat user (email saved by the caller) as registered, then tells callback. */
    public static void registerChatUser(Object chatService, StorefrontCallback callback) {
        // callback always gets true, right after the application's chatUserRegistered flag is set.
        BelritoApplication.instance.chatUserRegistered = true;
        callback.onResult(true);
    }

    /** Hands the checkout data of the checkout page to whoever listens on the event bus. */
    public static void sendCheckoutData(Object checkoutData) {
        if (checkoutData != null) {
            // EventBus delivers by the object's class, so a listener must subscribe to
            // checkoutData's type.
            EventBus.getDefault().post(checkoutData);
        }
    }

    /** Saves bitmap to the device's pictures, then runs onComplete. */
    public static void saveBitmap(Context context, Bitmap bitmap, Runnable onComplete) {
        // The title carries the current milliseconds. onComplete runs on the calling thread as
        // soon as insertImage returns, whether or not the picture was stored.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "belrito_" + System.currentTimeMillis(), null);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    private static SharedPreferences preferences() {
        // BelritoApplication.instance must be set before any preference helper runs.
        return BelritoApplication.instance.preferences;
    }

    private static String capitalize(String name) {
        // Only the first character is raised, so "productDetail" gives "ProductDetail"; an empty
        // name throws StringIndexOutOfBoundsException.
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an unchecked IllegalArgumentException
            // naming the class, so callers need no try block.
            throw new IllegalArgumentException("No class " + className, e);
        }
    }
}
