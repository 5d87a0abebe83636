/*
 * Translates store content by collecting non-empty texts into TranslationItems tagged with a type,
 * a key and positions, posting their values in one Volley JSON request, and writing the returned
 * words back. send posts values in list order and parseTranslations pairs the i-th returned word
 * with the i-th item, so the list given to parseTranslations must be the very list that was sent.
 * The apply and translate methods then use each item's index, itemIndex and variantIndex to find
 * the field to overwrite, so the target list must keep the shape it had when the items were built.
 */
package app.callbacks;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.graphql.CompletionCallback;
import app.model.AppConfig;
import app.model.AppPlugin;
import app.model.Attribute2;
import app.model.CatalogItem;
import app.model.Contact;
import app.model.ContentItem;
import app.model.ItemVariant;
import app.model.Media2;
import app.model.Product;
import app.translation.TranslationItem;

/**
 * Content translation through the store's translation plugin (Weglot or LangShop): the texts of the
 * app's content are collected as TranslationItems, sent in one request ({"l_from", "l_to",
 * "words":[{"w","t"}]}) and the answer ({"to_words":[...]}, in the order sent) is written back into
 * the content. The "translationServiceUrl" preference points both plugins' URLs at another server
 * (scheme, host and port are replaced; the path and query stay).
 */
public final class TranslationApi {
    private static final String WEGLOT_URL = "https://api.weglot.com";

    private TranslationApi() {
    }

    /** Content is translated when a translation plugin is on and the shopper's language is not the store's own. */
    public static boolean isTranslationEnabled() {
        // Both conditions must hold: with no plugin on, nothing is translated even for a foreign
        // language, and the store's own language is never sent.
        return (AppPlugin.isWeglotEnabled() || AppPlugin.isLangshopEnabled()) && !AppPlugin.isPrimaryLanguage();
    }

    /** Weglot's translate endpoint with the store's API key. */
    public static String getWeglotUrl() {
        return WEGLOT_URL + "/translate?api_key=" + AppPlugin.getWeglotApiKey();
    }

    /** Sends items to Weglot at url; callback gets true and the answer, or false (TranslationErrorListener). */
    public static void translateWithWeglot(String url, List<TranslationItem> items, CompletionCallback callback) {
        send(url, items, callback, 0);
    }

    /** Sends items to LangShop at url; callback gets true and the answer, or false (TranslationErrorListener). */
    public static void translateWithLangShop(String url, List<TranslationItem> items, CompletionCallback callback) {
        send(url, items, callback, 1);
    }

    /** The sent items again, each value replaced by its translation (an untranslated text keeps its value). */
    public static ArrayList<TranslationItem> parseTranslations(JSONObject response, ArrayList items) {
        // A null response or a missing "to_words" array leaves every value as it was sent.
        JSONArray words = response == null ? null : response.optJSONArray("to_words");
        ArrayList<TranslationItem> translated = new ArrayList<>();
        // New items are built, so the sent list is not changed. Positions past the end of the
        // answer, and null entries, keep the original text; for example, three items sent with
        // to_words ["a", null] give item 0 the value "a" while items 1 and 2 stay as sent.
        for (int i = 0; i < items.size(); i++) {
            TranslationItem sent = (TranslationItem) items.get(i);
            TranslationItem item = item(sent.index, sent.key, sent.type, sent.value);
            item.itemIndex = sent.itemIndex;
            item.variantIndex = sent.variantIndex;
            if (words != null && i < words.length() && !words.isNull(i)) {
                item.value = words.optString(i);
            }
            translated.add(item);
        }
        return translated;
    }

    // ---- Collecting texts

    /** The names of the collections (app categories); index is the position in collections. */
    public static ArrayList<TranslationItem> buildCollectionItems(List<Product> collections) {
        ArrayList<TranslationItem> items = new ArrayList<>();
        for (int i = 0; i < collections.size(); i++) {
            // An empty name is skipped, but i still advances, so index is always the collection's
            // place in the list, not the item's place in the result.
            addItem(items, i, "keyName", "collection", collections.get(i).name);
        }
        return items;
    }

    /**
     * A product's name, description, variant type names (itemIndex: the type) and variant values
     * (itemIndex: the variant, variantIndex: the value); index is the product's position.
     */
    public static ArrayList<TranslationItem> buildProductItems(CatalogItem product, int index) {
        ArrayList<TranslationItem> items = new ArrayList<>();
        // A missing name or description adds nothing. Example: variant types [Size, Color] and one
        // variant with values [S, M] give keyName, keyDesc, keyVariantType itemIndex 0 and 1, then
        // keyVariantInfo itemIndex 0 with variantIndex 0 and 1.
        addItem(items, index, "keyName", "product", product.realmGet$name());
        addItem(items, index, "keyDesc", "product", product.realmGet$htmlDescription());
        List types = product.realmGet$variantTypes();
        for (int j = 0; types != null && j < types.size(); j++) {
            TranslationItem item = addItem(items, index, "keyVariantType", "product", ((Attribute2) types.get(j)).realmGet$attributeKey());
            // addItem returns null for an empty attribute key, and then there is no item to tag
            // with its position.
            if (item != null) {
                item.itemIndex = j;
            }
        }
        List variants = product.realmGet$variants();
        for (int j = 0; variants != null && j < variants.size(); j++) {
            List<Media2> values = ((ItemVariant) variants.get(j)).getValues();
            for (int k = 0; values != null && k < values.size(); k++) {
                TranslationItem item = addItem(items, index, "keyVariantInfo", "product", values.get(k).name);
                if (item != null) {
                    item.itemIndex = j;
                    item.variantIndex = k;
                }
            }
        }
        return items;
    }

    /** The titles and descriptions of the home showcases (AppConfig); index is the position. */
    public static ArrayList<TranslationItem> buildShowcaseItems(List showcases) {
        ArrayList<TranslationItem> items = new ArrayList<>();
        for (int i = 0; i < showcases.size(); i++) {
            // Every element must be an AppConfig, or the cast throws ClassCastException.
            AppConfig showcase = (AppConfig) showcases.get(i);
            addItem(items, i, "keyName", "showcase", showcase.title);
            addItem(items, i, "keyDesc", "showcase", showcase.description);
        }
        return items;
    }

    /** The street, city and country of the store's contact accounts (index 0 primary, 1 secondary). */
    public static ArrayList<TranslationItem> collectTexts(ContentItem contentItem) {
        ArrayList<TranslationItem> items = new ArrayList<>();
        // The array order fixes index 0 as the primary account and 1 as the secondary one, which
        // translateContentItem maps back.
        Contact[] accounts = {contentItem.primaryAccount, contentItem.secondaryAccount};
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i] != null) {
                addItem(items, i, "keyStreet", "contentItem", accounts[i].getStreet());
                addItem(items, i, "keyCity", "contentItem", accounts[i].getCity());
                addItem(items, i, "keyCountry", "contentItem", accounts[i].getCountry());
            }
        }
        return items;
    }

    // ---- Writing translations back

    public static void applyCollectionTranslations(List collections, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            // Items of other types or keys are skipped; index must still be valid in collections,
            // as buildCollectionItems set it on the same list, or get throws.
            if ("collection".equals(item.type) && "keyName".equals(item.key)) {
                ((Product) collections.get(item.index)).name = item.value;
            }
        }
    }

    /** Writes "product" items into a list of CatalogItems and "showcase" items into a list of AppConfigs. */
    public static void applyProductTranslations(List list, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            // Product items cast their target to CatalogItem and showcase items cast theirs to
            // AppConfig, so list must be the one the items came from. Items of other types, such
            // as collection or contentItem, are ignored.
            if ("showcase".equals(item.type)) {
                AppConfig showcase = (AppConfig) list.get(item.index);
                if ("keyName".equals(item.key)) {
                    showcase.title = item.value;
                } else if ("keyDesc".equals(item.key)) {
                    showcase.description = item.value;
                }
            } else if ("product".equals(item.type)) {
                CatalogItem product = (CatalogItem) list.get(item.index);
                if ("keyName".equals(item.key)) {
                    product.realmSet$name(item.value);
                } else if ("keyDesc".equals(item.key)) {
                    product.realmSet$htmlDescription(item.value);
                } else if ("keyVariantType".equals(item.key)) {
                    ((Attribute2) product.realmGet$variantTypes().get(item.itemIndex)).realmSet$attributeKey(item.value);
                } else if ("keyVariantInfo".equals(item.key)) {
                    // itemIndex picks the variant and variantIndex picks its value, as
                    // buildProductItems recorded them; a variant list that has changed since then
                    // throws or hits the wrong value.
                    ItemVariant variant = (ItemVariant) product.realmGet$variants().get(item.itemIndex);
                    variant.getValues().get(item.variantIndex).setName(item.value);
                }
            }
        }
    }

    public static void translateContentItem(ContentItem contentItem, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            // Any index other than 0 picks the secondary account. The account is chosen before the
            // type check, and items of another type, or items for a missing account, are skipped.
            Contact account = item.index == 0 ? contentItem.primaryAccount : contentItem.secondaryAccount;
            if (!"contentItem".equals(item.type) || account == null) {
                continue;
            }
            if ("keyStreet".equals(item.key)) {
                account.setStreet(item.value);
            } else if ("keyCity".equals(item.key)) {
                account.setCity(item.value);
            } else if ("keyCountry".equals(item.key)) {
                account.setCountry(item.value);
            }
        }
    }

    /** Checkout line items (index: the line): "keyName" is the line's title, "keyVariantType" its variant's. */
    public static void translateLineItems(List lineItems, ArrayList<TranslationItem> items) {
        for (TranslationItem item : items) {
            // Only items typed "checkoutLineItem" apply, and index must be a position in
            // lineItems.
            if (!"checkoutLineItem".equals(item.type)) {
                continue;
            }
            com.shopify.buy3.b_2.f2_2 line = (com.shopify.buy3.b_2.f2_2) lineItems.get(item.index);
            if ("keyName".equals(item.key)) {
                line.a.put(line.c("title"), item.value);
            } else if ("keyVariantType".equals(item.key) && line.p() != null) {
                line.p().a.put(line.p().c("title"), item.value);
            }
        }
    }

    // ---- Sending

    /** provider 0 is Weglot, 1 LangShop (the name TranslationErrorListener reports). */
    private static void send(String url, List<TranslationItem> items, CompletionCallback callback, int provider) {
        JSONObject body = new JSONObject();
        // The override is applied once, and the same target is used both for the request and for
        // the error listener's report.
        String target = serviceUrl(url);
        try {
            JSONArray words = new JSONArray();
            for (TranslationItem item : items) {
                // Each item becomes {"w": value, "t": 1} in list order, the order
                // parseTranslations later reads the answer in.
                words.put(new JSONObject().put("w", item.value).put("t", 1));
            }
            body.put("l_from", storeLanguage());
            body.put("l_to", AppPlugin.getLanguageCode());
            body.put("words", words);
        } catch (JSONException e) {
            // A JSON failure reports false at once and sends nothing.
            callback.onResult(false);
            return;
        }
        // A new request queue is created on each call. On success the raw JSON reaches callback as
        // its second argument; failures go to TranslationErrorListener with the body and target.
        Volley.newRequestQueue(BelritoApplication.instance).add(new JsonObjectRequest(Request.Method.POST, target, body,
                response -> callback.onResult(true, response),
                new TranslationErrorListener(body, target, callback, provider)));
    }

    /** The store's own language: the first of its languages, English when none are loaded. */
    private static String storeLanguage() {
        Collection<String> languages = BelritoApplication.instance.languages;
        // iterator().next() takes whichever element the collection yields first, so the result
        // follows the collection's iteration order.
        return languages == null || languages.isEmpty() ? "en" : languages.iterator().next();
    }

    /** url, or url on the server the "translationServiceUrl" preference names. */
    private static String serviceUrl(String url) {
        String local = BelritoApplication.instance.preferences.getString("translationServiceUrl", null);
        // TextUtils.isEmpty is true for both null and "", so an unset or blank preference keeps
        // the original URL.
        if (TextUtils.isEmpty(local)) {
            return url;
        }
        URI uri = URI.create(url);
        // local is used exactly as given, and the raw path and query are appended right after it.
        // Example: a preference P and the Weglot URL with key K give P + "/translate?api_key=K".
        // URI.create throws IllegalArgumentException on a malformed url.
        return local + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    private static TranslationItem item(int index, String key, String type, String value) {
        TranslationItem item = new TranslationItem();
        item.index = index;
        item.key = key;
        item.type = type;
        item.value = value;
        return item;
    }

    /** Adds an item for a non-empty text; returns it, or null when the text was empty. */
    private static TranslationItem addItem(ArrayList<TranslationItem> items, int index, String key, String type, String value) {
        // Null texts count as empty too, so callers can pass fields that may be unset.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        TranslationItem item = item(index, key, type, value);
        items.add(item);
        return item;
    }
}
