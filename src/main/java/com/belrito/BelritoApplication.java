/*
 * Holds app-wide state on the Application object, reached through the static instance. onCreate
 * sets up preferences, Realm, the REST client and the chat API, then restores the signed-in flag
 * from the stored token. The Storefront client is built lazily and rebuilt whenever the chosen
 * shop domain changes. The basket lives in basketMap. ensureLoaded loads it lazily from
 * preferences, and saveBasket writes it back as JSON. Every basket mutator here ends with a save.
 */
package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.b_2;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.AppPlugin;
import app.model.ChatThread;
import app.model.CountDownTimerModel;
import app.model.Currency;
import app.model.StoreConfig;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.CategoryDto;
import storefront.LocalStorefront;

/**
 * The app's process-wide state: the one instance, set in onCreate, the app's preferences, the
 * clients of the two servers, the session and the basket.
 */
public class BelritoApplication extends Application {

    /**
     * Null until onCreate runs; other code reaches the shared state through this field.
     */
    public static BelritoApplication instance;

    /** The default shared preferences, which RealmQueries' reset clears too. */
    public SharedPreferences preferences;

    /** The app's REST backend. */
    public ApiClient apiClient;
    public ChatEndpointsApi chatService;
    /**
     * Private cache, read and written only by getGraphClient.
     */
    private GraphClient graphClient;
    /** The shop domain graphClient was made for. */
    private String graphDomain;

    /** The Storefront checkout of the basket, once created. */
    public b_2.n1_2 checkout;
    /** The signed-in customer, as the Storefront answered it. */
    public b_2.s3_2 customer;
    public Object currentSession;
    /** The customer access token. */
    public String token;
    public boolean loggedIn;
    public boolean isGuest;
    public boolean chatUserRegistered;

    /** The store's settings record; its currencyCode is the store's currency. */
    public StoreConfig store;
    public Map<String, String> initialSettings;
    public List<String> languages;
    public int integrationType;
    public List<CategoryDto> categoryDtos;
    public ArrayList reviewSortList;
    public Boolean reviewOrder = Boolean.FALSE;
    public b_2.e9_2 selectedProduct;
    public List<ChatThread> chats = new ArrayList<>();
    public HashMap<String, String> discountCodes;
    public ArrayList<CountDownTimerModel> countdownTimers;
    public LinkedHashMap<String, Integer> favoriteSequences;
    public String allowedCountryCodes;
    public int selectedAddressTab;
    public AutocompleteSessionToken autocompleteSessionToken;
    public JSONObject checkoutData;
    private Currency selectedCurrency;

    /** The basket: variant id to quantity, kept in preferences under "basketItems". */
    public Map<String, Integer> basketMap;
    public Set<String> couponCodes = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Realm is initialised in Application.onCreate, which runs before any activity of the
        // process starts.
        Realm.init(this);
        apiClient = new ApiClient();
        chatService = new ChatEndpointsApi(apiClient);
        // loggedIn only reflects whether a "loginToken" string is stored; the token itself is not
        // checked.
        token = preferences.getString("loginToken", null);
        loggedIn = token != null;
    }

    /**
     * The Storefront client of the shop at preferences "shopDomain" (a store picked in the
     * multi-store list or a preview), else of the app's own shop; the local Storefront answers it
     * from that shop's store data (stubs/storefront/shops/{domain}.json, else store.json).
     */
    public GraphClient getGraphClient() {
        String domain = preferences.getString("shopDomain", null);
        // Objects.equals lets a null domain match a null graphDomain, so the app's own shop is
        // cached like any other. Any change of domain, including to or from null, rebuilds the
        // client.
        if (graphClient == null || !java.util.Objects.equals(domain, graphDomain)) {
            File shop = new File("stubs/storefront/shops/" + domain + ".json");
            // With a null domain the shop path is never used, because domain != null is tested
            // first. A domain whose file is missing falls back to store.json.
            graphClient = new GraphClient(new LocalStorefront(domain != null && shop.exists() ? shop
                    : new File("stubs/storefront/store.json")));
            // Recorded after the client is built, so graphDomain always describes the current
            // graphClient.
            graphDomain = domain;
        }
        return graphClient;
    }

    public void setCheckout(b_2.n1_2 checkout) {
        this.checkout = checkout;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** The customer's name as an address input, empty when nobody is signed in. */
    public b_2.j6_2 getCustomerInfo() {
        b_2.j6_2 info = new b_2.j6_2();
        // With no customer, the freshly made input is returned without names.
        if (customer != null) {
            info.m = new q9.f_2<>((String) customer.e("firstName"), true);
            info.n = new q9.f_2<>((String) customer.e("lastName"), true);
        }
        return info;
    }

    /** Reads the signed-in state again from the stored token. */
    public void refreshUser() {
        // Uses the same derivation as onCreate. Call it after the stored "loginToken" changes.
        token = preferences.getString("loginToken", null);
        loggedIn = token != null;
    }

    /** Forgets the signed-in customer, the checkout and the chats. */
    public void clearUserSession() {
        token = null;
        customer = null;
        checkout = null;
        chats = new ArrayList<>();
        chatUserRegistered = false;
    }

    public List<ChatThread> getChatThreads() {
        return chats;
    }

    /** The currency prices are shown in: the shopper's choice, else the store's. */
    public Currency getCurrency() {
        String code = AppPlugin.getSelectedCurrencyCode();
        // The cached Currency is reused while its code equals the selected code, ignoring case. A
        // cached "usd" serves "USD", but a switch to "EUR" creates a new Currency.
        if (selectedCurrency == null || !selectedCurrency.getCode().equalsIgnoreCase(code)) {
            selectedCurrency = new Currency(code);
        }
        return selectedCurrency;
    }

    public void setSelectedCurrency(Currency currency) {
        selectedCurrency = currency;
    }

    /** Loads the basket from preferences the first time. */
    public void ensureLoaded() {
        // Only the first call reads preferences. Later calls keep the in-memory map, so only
        // getBasketItems rereads the stored JSON.
        if (basketMap == null) {
            basketMap = getBasketItems();
        }
    }

    /** The stored basket, read afresh. */
    public Map<String, Integer> getBasketItems() {
        // A missing key falls back to "{}", which parses to an empty map. A stored "null" parses
        // to null and is replaced below, so callers never get null.
        Map<String, Integer> items = new Gson().fromJson(preferences.getString("basketItems", "{}"),
                new TypeToken<LinkedHashMap<String, Integer>>() {}.getType());
        return items != null ? items : new LinkedHashMap<>();
    }

    public void saveBasket(Map<String, Integer> items) {
        // A copy is stored, so the map passed in may change later without altering the saved
        // basket. apply() writes to disk asynchronously.
        basketMap = new LinkedHashMap<>(items);
        preferences.edit().putString("basketItems", new Gson().toJson(basketMap)).apply();
    }

    /** Adds the quantity to the variant's line. */
    public void addToBasket(String variantId, int quantity) {
        ensureLoaded();
        Integer current = basketMap.get(variantId);
        // A variant not yet in the basket starts at 0. Adding 3 to a line of 2 stores 5; adding 3
        // to a new variant stores 3.
        basketMap.put(variantId, (current != null ? current : 0) + quantity);
        saveBasket(basketMap);
    }

    public void removeItem(String variantId) {
        ensureLoaded();
        // Removing an absent variant changes nothing but still rewrites the stored JSON.
        basketMap.remove(variantId);
        saveBasket(basketMap);
    }

    /** Empties the basket and drops its checkout and coupons. */
    public void clearCart() {
        // Stores an empty basket as "{}", then drops the in-memory checkout and coupon codes.
        saveBasket(new LinkedHashMap<>());
        checkout = null;
        couponCodes.clear();
    }

    /** Removes the basket lines of the protection product whose variant has this title. */
    public void removeCartProtection(String title) {
        ensureLoaded();
        // Iterates over a copy of the keys, so lines can be removed from basketMap inside the loop
        // without a ConcurrentModificationException.
        for (String variantId : new ArrayList<>(basketMap.keySet())) {
            app.model.ItemVariant variant = app.callbacks.RealmQueries.findVariantByUniqueId(Realm.a0(), variantId);
            // A null title, or an id with no stored variant, removes nothing. Every matching line
            // goes, whatever its quantity.
            if (variant != null && title != null && title.equals(variant.getTitle())) {
                basketMap.remove(variantId);
            }
        }
        // Saved even when nothing was removed.
        saveBasket(basketMap);
    }
}
