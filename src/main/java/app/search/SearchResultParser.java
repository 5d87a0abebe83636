/*
 * Static helpers, one for each question a caller asks of a response: its products, whether more
 * follow, the total, and autocomplete suggestions. Each helper checks for the field of either
 * provider, so one parser serves both. Only opt getters are used, so missing fields read as empty
 * text or 0 instead of throwing.
 */
package app.search;

import com.belrito.base.util.TextUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.model.AppPlugin;
import app.model.CatalogItem;
import app.model.ItemVariant;
import io.realm.RealmList;

/**
 * Reads the JSON answers of the search integrations (SearchClient): Searchanise answers with
 * "items" and "totalItems"/"startIndex"/"currentItemCount", Searchspring with "results" and
 * "pagination". Products become CatalogItems with Storefront ids, so they open like any other.
 */
public final class SearchResultParser {

    private SearchResultParser() {
    }

    /** The products of a response; null when it has none of either form. */
    public static ArrayList<CatalogItem> parseItems(JSONObject response) {
        // "items" wins whenever the key exists; if it is not an array, the method returns null
        // without trying "results".
        JSONArray list = response.has("items") ? response.optJSONArray("items") : response.optJSONArray("results");
        if (list == null) {
            return null;
        }
        ArrayList<CatalogItem> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (json != null) {
                items.add(toProduct(json));
            }
        }
        return items;
    }

    /** Searchanise: whether more products follow the ones in this response. */
    public static boolean hasNextPage(JSONObject response) {
        // Missing keys read as 0: 20 + 20 against 45 is true, 40 + 5 against 45 is false, and a
        // response with none of the keys gives 0 < 0, false.
        return response.optInt("startIndex") + response.optInt("currentItemCount") < response.optInt("totalItems");
    }

    /** Searchspring: whether a page follows page (its current page when it reports one). */
    public static PageInfo parsePageInfo(JSONObject response, int page) {
        JSONObject pagination = response.optJSONObject("pagination");
        if (pagination == null) {
            return new PageInfo(false);
        }
        // Without currentPage the requested page is used: page 2 of 3 has a next page and page 3
        // does not; a missing totalPages reads as 0, so there is no next page.
        return new PageInfo(pagination.optInt("currentPage", page) < pagination.optInt("totalPages"));
    }

    /** The number of products the whole search matches. */
    public static int totalCount(JSONObject response) {
        JSONObject pagination = response.optJSONObject("pagination");
        // Searchspring's pagination wins when present; otherwise Searchanise's totalItems, or 0
        // when that is absent.
        return pagination != null ? pagination.optInt("totalResults") : response.optInt("totalItems");
    }

    /** The search terms an autocomplete response suggests. */
    public static ArrayList<String> parseSuggestions(JSONObject response) {
        ArrayList<String> suggestions = new ArrayList<>();
        JSONArray list = response.optJSONArray("suggestions");
        for (int i = 0; list != null && i < list.length(); i++) {
            suggestions.add(list.optString(i));
        }
        return suggestions;
    }

    private static CatalogItem toProduct(JSONObject json) {
        CatalogItem item = new CatalogItem();
        // Each field tries the Searchanise key first and falls back to the Searchspring key only
        // when the first is missing, so an empty first value still wins; the id is encoded to
        // Storefront form.
        item.itemId = TextUtil.encodeProductId(json.optString("product_id", json.optString("uid")));
        item.name = json.optString("title", json.optString("name"));
        item.url = json.optString("link", json.optString("url"));
        item.thumbnailImageUrl = json.optString("image_link", json.optString("imageUrl"));
        item.price = TextUtil.toDouble(json.optString("price"));
        String compareAt = json.optString("list_price", json.optString("msrp"));
        // An absent compare-at price stays null instead of being parsed from empty text.
        item.compareAtPrice = compareAt.isEmpty() ? null : TextUtil.toDouble(compareAt);
        // Prices are taken to be in the currency currently selected in the app.
        item.currency = AppPlugin.getSelectedCurrencyCode();
        item.variants = new RealmList<>();
        JSONArray variants = json.has("shopify_variants") ? json.optJSONArray("shopify_variants") : json.optJSONArray("variants");
        for (int i = 0; variants != null && i < variants.length(); i++) {
            JSONObject source = variants.optJSONObject(i);
            ItemVariant variant = new ItemVariant();
            // Variant ids are encoded like product ids, and each variant points back to its
            // product through productId.
            variant.shopifyVariantUniqueId = TextUtil.encodeVariantId(source.optString("variant_id", source.optString("id")));
            variant.productId = item.itemId;
            variant.title = source.optString("title");
            variant.priceText = source.optString("price");
            variant.price = TextUtil.toDouble(variant.priceText);
            item.variants.add(variant);
            // The first variant that has a barcode sets the product's barcode; later variants
            // leave it unchanged.
            if (item.barcode == null && source.has("barcode")) {
                item.barcode = source.optString("barcode");
            }
        }
        return item;
    }
}
