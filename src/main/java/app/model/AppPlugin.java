/*
 * Stores plugin configuration rows as Realm objects and provides static helpers that read them to
 * answer feature, setting and catalog questions. Each lookup scans every stored plugin from
 * RealmQueries.findAllCollections. It matches a plugin either by its name, which is the primary
 * key, or by its separate value field, then scans that plugin's settings for a key. On top of
 * these lookups sit pre-order matching, which parses a JSON list and tests a catalog item against
 * tag, type, vendor and metafield rules, plus language and currency lists, range-based price
 * rounding and route-line cart edits. Several helpers read or change state on the shared
 * application instance: preferences, basket, store and loaded languages.
 */
package app.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import app.callbacks.RealmQueries;
import app.preorder.PreOrder;
import app.rules.ConditionRule;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A plugin row whose identity is its name alone, carrying a settings list and a secondary value
 * used as an alternative lookup key.
 */
public class AppPlugin extends RealmObject {

    /**
     * Primary key, so at most one stored plugin exists per name; equals, hashCode, isPluginEnabled
     * and getConfigValue all match against it.
     */
    @PrimaryKey
    public String name;
    /**
     * Key/value pairs scanned by getConfigValue and getConfigValueByValue; a setting with a null
     * key never matches, since the lookups call equals on the requested key.
     */
    public RealmList<Preference2> settings;
    /**
     * Secondary identifier, matched instead of name by isValuePresent and getConfigValueByValue,
     * so a plugin can be found either way.
     */
    public String value;

    public AppPlugin() {
    }

    /**
     * Only one search plugin's setting is used: when both are enabled the first branch wins and
     * the second setting is never read. A missing setting comes back as "" and reads as false.
     */
    public static boolean isProductCountHidden() {
        if(isBoostSearchEnabled()) {
            return  AppPlugin.getConfigValue("boostsearch","hide_product_count").equals("true");
        } else if(isSearchaniseEnabled()) {
            return  AppPlugin.getConfigValue("searchanise","hide_product_count").equals("true");
        }
        return false;
    }

    public static boolean isBoostSoldOutHidden(){
        // Reads the setting without checking that the plugin is enabled; an absent plugin gives ""
        // and therefore false.
        return AppPlugin.getConfigValue("boostsearch","hide_soldout_products").equals("true");
    }

    public static boolean isLoyaltyEnabled() {
        // Matches on the plugin's value field rather than its name, unlike most of the enabled
        // checks here.
        return AppPlugin.isValuePresent("loyalty");
    }

    /**
     * Finds the pre-order that applies to an item and an optional variant. The setting holds a
     * JSON array whose order matters, because the first entry whose conditions pass is returned.
     * Null means none applies, which covers a null item, an empty setting, a parse error or an
     * empty array.
     */
    public static PreOrder getMatchingPreOrder(CatalogItem item, @Nullable ItemVariant variant) {
        if(item == null) {
            return null;
        }
        String preOrdersRaw = AppPlugin.getConfigValue("pre-order", "preOrders");
        ArrayList<PreOrder> listPreOrders = new ArrayList<>();
        if (!TextUtils.isEmpty(preOrdersRaw)) {

            try {
                // The TypeToken keeps the generic element type for Gson, and the registered
                // converter lets DateTime fields in each entry be parsed.
                Type type = new TypeToken<ArrayList<PreOrder>>() {
                }.getType();
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeConverter());
                Gson gson = gsonBuilder.create();
                listPreOrders = gson.fromJson(preOrdersRaw, type);
            } catch (Exception e) {
                // Malformed JSON is treated as having no pre-orders rather than being passed on to
                // the caller.
                return null;
            }
            if(listPreOrders == null || listPreOrders.size() == 0) {
                return null;
            } else if(AppPlugin.isKiwiEnabled()) {
                // With the kiwi plugin enabled, the first entry applies to every item and its
                // conditions are never evaluated.
                return listPreOrders.get(0);
            }
            for(PreOrder preOrder : listPreOrders) {
                // Each entry's own match type decides whether all or any of its conditions must
                // pass.
                if(AppPlugin.matchesConditions(item, variant, preOrder.getConditions(), preOrder.getMatchType())) {
                    return preOrder;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static boolean isSaEnabled(){
        return AppPlugin.isPluginEnabled("sa");
    }

    /**
     * Evaluates the rules against an item, collecting one boolean per evaluated condition in
     * conditionResults and combining them at the end. A null rules list fails and an empty one
     * passes. A rule with an unrecognised type or operator adds nothing, so it neither helps nor
     * blocks a match. Example: tag equal "sale" plus vendor equal "Acme", on an item tagged "Sale"
     * from vendor "Other", gives [true, false]; "ALL" returns false and any other match type
     * returns true.
     */
    public static boolean matchesConditions(CatalogItem item, @Nullable ItemVariant variant, ArrayList<ConditionRule> rules, String matchType) {
        ArrayList<Boolean> conditionResults = new ArrayList<>();
        boolean result = false;
        if (rules == null) return false;
        if (rules.size() > 0) {
            for (ConditionRule rule : rules) {
                // Tag rules look across the whole tag list. equal and not_equal ignore case, while
                // starts_with, ends_with, contains and does_not_contain compare case-sensitively.
                // With no tags at all, not_equal and does_not_contain yield true and every other
                // operator yields false.
                if ("product_tag".equals(rule.getType())) {
                    if ("not_equal".equals(rule.getOperator())) {
                        boolean tagMatch = true;
                        // Passes only if no tag equals the value; the first equal tag flips the
                        // result to false and stops the scan.
                        for (String tag : item.getTags()) {
                            if (rule.getValue() != null && rule.getValue().equalsIgnoreCase(tag)) {
                                tagMatch = false;
                                break;
                            }
                        }
                        conditionResults.add(tagMatch);
                    } else if ("equal".equals(rule.getOperator())) {
                        boolean tagMatch = false;
                        for (String tag : item.getTags()) {
                            if (rule.getValue() != null && rule.getValue().equalsIgnoreCase(tag)) {
                                tagMatch = true;
                                break;
                            }
                        }
                        conditionResults.add(tagMatch);
                    } else if ("starts_with".equals(rule.getOperator())) {
                        boolean tagMatch = false;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag) && rule.getValue() != null && tag.startsWith(rule.getValue())) {
                                tagMatch = true;
                                break;
                            }
                        }
                        conditionResults.add(tagMatch);
                    } else if ("ends_with".equals(rule.getOperator())) {
                        boolean tagMatch = false;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag) && rule.getValue() != null && tag.endsWith(rule.getValue())) {
                                tagMatch = true;
                                break;
                            }
                        }
                        conditionResults.add(tagMatch);
                    } else if ("contains".equals(rule.getOperator())) {
                        boolean tagMatch = false;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag) && rule.getValue() != null && tag.contains(rule.getValue())) {
                                tagMatch = true;
                                break;
                            }
                        }
                        conditionResults.add(tagMatch);
                    } else if ("does_not_contain".equals(rule.getOperator())) {
                        boolean tagMatch = true;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag)) {
                                if (rule.getValue() != null && tag.contains(rule.getValue())) {
                                    tagMatch = false;
                                    break;
                                }
                            }
                        }
                        conditionResults.add(tagMatch);
                    } else if ("is_unknown".equals(rule.getOperator())) {
                        // Passes when some tag is an empty string, not when the item has no tags
                        // at all.
                        boolean tagMatch = false;
                        for (String tag : item.getTags()) {
                            if (TextUtils.isEmpty(tag)) {
                                tagMatch = true;
                                break;
                            }
                        }
                        conditionResults.add(tagMatch);
                    } else if ("has_any_value".equals(rule.getOperator())) {
                        boolean tagMatch = false;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag)) {
                                tagMatch = true;
                                break;
                            }
                        }
                        conditionResults.add(tagMatch);
                    }
                } else if ("product_type".equals(rule.getType())) {
                    // Product type is a single string, so each operator adds exactly one result; a
                    // null rule value makes equal false and not_equal true.
                    if ("not_equal".equals(rule.getOperator())) {
                        if (rule.getValue() != null && rule.getValue().equalsIgnoreCase(item.getProductType())) {
                            conditionResults.add(false);
                        } else {
                            conditionResults.add(true);
                        }
                    } else if ("equal".equals(rule.getOperator())) {
                        if (rule.getValue() != null && rule.getValue().equalsIgnoreCase(item.getProductType())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("starts_with".equals(rule.getOperator())) {
                        if (!TextUtils.isEmpty(item.getProductType()) && rule.getValue() != null && item.getProductType().startsWith(rule.getValue())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("ends_with".equals(rule.getOperator())) {
                        if (!TextUtils.isEmpty(item.getProductType()) && rule.getValue() != null && item.getProductType().endsWith(rule.getValue())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("contains".equals(rule.getOperator())) {
                        if (!TextUtils.isEmpty(item.getProductType()) && rule.getValue() != null && item.getProductType().contains(rule.getValue())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("does_not_contain".equals(rule.getOperator())) {
                        // An empty product type cannot contain the value, so does_not_contain
                        // passes for it.
                        if (!TextUtils.isEmpty(item.getProductType())) {
                            if (rule.getValue() != null && item.getProductType().contains(rule.getValue())) {
                                conditionResults.add(false);
                            } else {
                                conditionResults.add(true);
                            }
                        } else {
                            conditionResults.add(true);
                        }
                    } else if ("is_unknown".equals(rule.getOperator())) {
                        if (TextUtils.isEmpty(item.getProductType())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("has_any_value".equals(rule.getOperator())) {
                        if (!TextUtils.isEmpty(item.getProductType())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    }
                } else if ("vendor".equals(rule.getType())) {
                    // Vendor rules apply the same per-operator logic as product type, to the
                    // vendor string.
                    if ("not_equal".equals(rule.getOperator())) {
                        if (rule.getValue() != null && rule.getValue().equalsIgnoreCase(item.getVendor())) {
                            conditionResults.add(false);
                        } else {
                            conditionResults.add(true);
                        }
                    } else if ("equal".equals(rule.getOperator())) {
                        if (rule.getValue() != null && rule.getValue().equalsIgnoreCase(item.getVendor())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("starts_with".equals(rule.getOperator())) {
                        if (!TextUtils.isEmpty(item.getVendor()) && rule.getValue() != null && item.getVendor().startsWith(rule.getValue())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("ends_with".equals(rule.getOperator())) {
                        if (!TextUtils.isEmpty(item.getVendor()) && rule.getValue() != null && item.getVendor().endsWith(rule.getValue())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("contains".equals(rule.getOperator())) {
                        if (!TextUtils.isEmpty(item.getVendor()) && rule.getValue() != null && item.getVendor().contains(rule.getValue())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("does_not_contain".equals(rule.getOperator())) {
                        if (!TextUtils.isEmpty(item.getVendor())) {
                            if (rule.getValue() != null && item.getVendor().contains(rule.getValue())) {
                                conditionResults.add(false);
                            } else {
                                conditionResults.add(true);
                            }
                        } else {
                            conditionResults.add(true);
                        }
                    } else if ("is_unknown".equals(rule.getOperator())) {
                        if (TextUtils.isEmpty(item.getVendor())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    } else if ("has_any_value".equals(rule.getOperator())) {
                        if (!TextUtils.isEmpty(item.getVendor())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    }
                } else if ("metafield".equals(rule.getType())) {
                    // Check first if product or variant type
                    if("PRODUCTVARIANT".equalsIgnoreCase(rule.getMetafieldKey().getOwnerType())) {
                        // Check if variant exists
                        if(variant != null) {
                            // Each variant metafield is checked, but only attributes whose
                            // namespace and key match the rule add a result, so several matching
                            // attributes add several results.
                            if (variant.getMetafields() != null && !variant.getMetafields().isEmpty()) {
                                boolean isUnknown = true;
                                for (Attribute attr : variant.getMetafields()) {
                                    isUnknown = evaluateMetafieldCondition(conditionResults, rule, isUnknown, attr);
                                }
                                // is_unknown adds a single result after the scan: true unless some
                                // attribute matched the rule's namespace and key.
                                if ("is_unknown".equals(rule.getOperator())) {
                                    conditionResults.add(isUnknown);
                                }
                            } else if ("is_unknown".equals(rule.getOperator())) {
                                // With no metafields the value is unknown, so is_unknown passes
                                // and every other operator fails.
                                conditionResults.add(true);
                            } else {
                                conditionResults.add(false);
                            }
                        } else {
                            // A variant-owned rule cannot pass without a variant, not even
                            // is_unknown.
                            conditionResults.add(false);
                        }
                    } else {
                        // Any owner type other than PRODUCTVARIANT, compared ignoring case, reads
                        // the product's own metafields.
                        if (item.getMetafields() != null && !item.getMetafields().isEmpty()) {
                            boolean isUnknown = true;
                            for (Attribute attr : item.getMetafields()) {
                                isUnknown = evaluateMetafieldCondition(conditionResults, rule, isUnknown, attr);
                            }
                            if ("is_unknown".equals(rule.getOperator())) {
                                conditionResults.add(isUnknown);
                            }
                        } else if ("is_unknown".equals(rule.getOperator())) {
                            conditionResults.add(true);
                        } else {
                            conditionResults.add(false);
                        }
                    }
                }
            }
            // An empty result list fails under both match types. This happens, for example, when
            // every rule had an unrecognised operator or when metafields existed but none matched
            // the rule's key.
            if ("ALL".equals(matchType)) {
                result = conditionResults.size() > 0 && !conditionResults.contains(false);
            } else {
                // Any other match type, including null, requires at least one condition to pass.
                result = conditionResults.size() > 0 && conditionResults.contains(true);
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Adds at most one result for one attribute, and only when its namespace and key equal the
     * rule's; values are compared through formatValue(). For is_unknown it adds nothing and
     * returns false instead, telling the caller the key exists. Otherwise isUnknown is returned
     * unchanged, which lets the caller fold it across all attributes.
     */
    public static boolean evaluateMetafieldCondition(ArrayList<Boolean> conditionResults, ConditionRule rule, boolean isUnknown, Attribute attr) {
        if (attr.getNamespace().equals(rule.getMetafieldKey().getNamespace()) && attr.getKey().equals(rule.getMetafieldKey().getKey())) {
            if ("not_equal".equals(rule.getOperator())) {
                if (rule.getValue() != null && rule.getValue().equalsIgnoreCase(attr.formatValue())) {
                    conditionResults.add(false);
                } else {
                    conditionResults.add(true);
                }
            } else if ("equal".equals(rule.getOperator())) {
                if (rule.getValue() != null && rule.getValue().equalsIgnoreCase(attr.formatValue())) {
                    conditionResults.add(true);
                } else {
                    conditionResults.add(false);
                }
            } else if ("starts_with".equals(rule.getOperator())) {
                if (!TextUtils.isEmpty(attr.formatValue()) && rule.getValue() != null && attr.formatValue().startsWith(rule.getValue())) {
                    conditionResults.add(true);
                } else {
                    conditionResults.add(false);
                }
            } else if ("ends_with".equals(rule.getOperator())) {
                if (!TextUtils.isEmpty(attr.formatValue()) && rule.getValue() != null && attr.formatValue().endsWith(rule.getValue())) {
                    conditionResults.add(true);
                } else {
                    conditionResults.add(false);
                }
            } else if ("contains".equals(rule.getOperator())) {
                if (!TextUtils.isEmpty(attr.formatValue()) && rule.getValue() != null && attr.formatValue().contains(rule.getValue())) {
                    conditionResults.add(true);
                } else {
                    conditionResults.add(false);
                }
            } else if ("does_not_contain".equals(rule.getOperator())) {
                // An empty formatted value cannot contain the rule value, so does_not_contain
                // passes for it.
                if (!TextUtils.isEmpty(attr.formatValue())) {
                    if (!TextUtils.isEmpty(attr.formatValue())) {
                        if (rule.getValue() != null && attr.formatValue().contains(rule.getValue())) {
                            conditionResults.add(false);
                        } else {
                            conditionResults.add(true);
                        }
                    } else {
                        conditionResults.add(true);
                    }
                } else {
                    conditionResults.add(true);
                }
            } else if ("is_unknown".equals(rule.getOperator())) {
                isUnknown = false;
            } else if ("has_any_value".equals(rule.getOperator())) {
                if (!TextUtils.isEmpty(attr.formatValue())) {
                    conditionResults.add(true);
                } else {
                    conditionResults.add(false);
                }
            }
        }
        return isUnknown;
    }

    public static String getFacebookAppId() {
        // Returns "" when the plugin or its key is absent, as getConfigValue does.
        return getConfigValue("fb", "facebookAppId");
    }

    public static String getFacebookClientToken() {
        return getConfigValue("fb", "clientToken");
    }

    /**
     * The plugin is found by its value, not its name. A missing, null or empty setting yields 0,
     * and a decimal string is truncated, so "3.7" gives 3.
     */
    public static int getImageUploadLimit() {
        String limitRaw = getConfigValueByValue("review", "imageUploadLimit");
        int limit = 0;
        if(limitRaw != null) {
            if(!TextUtils.isEmpty(limitRaw)) {
                limit = (int)Double.parseDouble(limitRaw);
            }
        }
        return limit;
    }

    /**
     * Returns "" rather than null when the plugin or key is missing; a stored null value is
     * returned as null. If several plugins or settings match, the last one read wins. pluginName and
     * key must be non-null.
     */
    public static String getConfigValue(String pluginName, String key) {
        String ret = "";
        if (RealmQueries.findAllCollections().size() > 0) {
            for (AppPlugin appPlugin : RealmQueries.findAllCollections()) {
                if (pluginName.equals(appPlugin.getName())) {
                    for (Preference2 setting : appPlugin.getSettings()) {
                        // Keeps overwriting ret, so when a plugin holds a key twice, the later
                        // setting is the one returned.
                        if (key.equals(setting.key)) {
                            ret = setting.value;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Same lookup as getConfigValue, except the plugin is chosen by its value field; returns ""
     * when nothing matches, and the last matching setting wins.
     */
    public static String getConfigValueByValue(String pluginValue, String key) {
        String ret = "";
        if (RealmQueries.findAllCollections().size() > 0) {
            for (AppPlugin appPlugin : RealmQueries.findAllCollections()) {
                if (pluginValue.equals(appPlugin.getValue())) {
                    for (Preference2 setting : appPlugin.getSettings()) {
                        if (key.equals(setting.key)) {
                            ret = setting.value;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Id of the product whose cart line represents the route item; getRouteProduct and
     * applyRouteSelection compare each cart product's id against it.
     */
    public static String getRouteProductId() {
        return AppPlugin.getConfigValue("route","productId");
    }

    /**
     * Returns the variant of the first cart line whose product id equals the route product id, or
     * null if the cart has none. ensureLoaded runs first so that basketMap is populated before its
     * keys are read.
     */
    public static ItemVariant getRouteProduct(){
        BelritoApplication.instance.ensureLoaded();
        for (String key : BelritoApplication.instance.basketMap.keySet()) {
            // Cart keys are variant ids, so the product is found by variant id.
            CatalogItem item = RealmQueries.findProductByVariantId(key);
            if(item!=null && item.getIdIfValid().equals(getRouteProductId())) {
                // The variant is then fetched by the same cart key.
                return RealmQueries.findVariantByShopifyId(io.realm.m0_2.a0(),key);
            }

        }
        return null;
    }

    public static String getSearchSpringSiteId(){
        return AppPlugin.getConfigValue("searchspring","searchSpringSiteId");
    }

    public static String getSearchaniseApiKey(){
        return AppPlugin.getConfigValue("searchanise","api_key");
    }

    /**
     * An absent plugin or any value other than exactly "true" reads as false; the comparison is
     * case-sensitive.
     */
    public static boolean isSearchaniseSoldOutHidden(){
        return AppPlugin.getConfigValue("searchanise","hide_soldout_products").equals("true");
    }

    public static boolean isAppsFlyerEnabled() {
        return AppPlugin.isPluginEnabled("appsflyer");
    }

    public static boolean isBoostSearchEnabled() {
        return AppPlugin.isPluginEnabled("boostsearch");
    }

    public static boolean isReviewSortEnabled() {
        // Boolean.valueOf accepts "true" in any case; "" from a missing setting and any other text
        // give false.
        String isSortEnabledRaw = getConfigValueByValue("review", "sortEnabled");
        boolean isSortEnabled = false;
        if(isSortEnabledRaw != null) {
            isSortEnabled = Boolean.valueOf(isSortEnabledRaw);
        }
        return isSortEnabled;
    }

    public static boolean isFacebookEnabled() {
        // The device-level disable from TextUtil takes precedence, so the plugin list is not read
        // in that case.
        if (TextUtil.isDisabledOnDevice()) return false;
        return AppPlugin.isPluginEnabled("fb");
    }

    public static boolean isGoogleAnalyticsEnabled() {
        return AppPlugin.isPluginEnabled("ga");
    }

    public static boolean isKiwiEnabled() {
        return AppPlugin.isPluginEnabled("kiwi");
    }

    public static boolean isKlaviyoEnabled() {
        return AppPlugin.isPluginEnabled("klaviyoApp");
    }

    public static boolean isLangshopEnabled() {
        return AppPlugin.isPluginEnabled("langshop");
    }

    public static boolean isRouteEnabled() {
        return AppPlugin.isPluginEnabled("route");
    }

    public static boolean isSearchaniseEnabled() {
        return AppPlugin.isPluginEnabled("searchanise");
    }

    public static boolean isSearchEnabled() {
        // Matched by plugin value, not name.
        return AppPlugin.isValuePresent("search");
    }

    public static boolean isSearchSpringEnabled(){
        // A plugin whose site id is empty or missing counts as disabled.
        return (AppPlugin.isPluginEnabled("searchspring") && !TextUtils.isEmpty(AppPlugin.getSearchSpringSiteId()));
    }

    /**
     * True when any stored plugin has this name; with no stored plugins it returns false.
     * pluginName must be non-null, because equals is called on it.
     */
    public static boolean isPluginEnabled(final String pluginName) {
        boolean ret = false;
        if (RealmQueries.findAllCollections().size() > 0) {
            for (AppPlugin appPlugin : RealmQueries.findAllCollections()) {
                if (pluginName.equals(appPlugin.getName())) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public static boolean isShopifyFilterEnabled() {
        return AppPlugin.isPluginEnabled("shopifyFilter");
    }


    public static boolean isShopifyLocaleEnabled() {
        return AppPlugin.isValuePresent("shopifylocale");
    }

    public static boolean isShopneyMcEnabled() {
        return AppPlugin.isPluginEnabled("shopneymc");
    }

    /**
     * Like isPluginEnabled, but matches the value field; a null or empty argument returns false
     * before the store is queried.
     */
    public static boolean isValuePresent(final String pluginValue) {
        boolean ret = false;

        if (TextUtils.isEmpty(pluginValue)) return false;

        if (RealmQueries.findAllCollections().size() > 0) {
            for (AppPlugin appPlugin : RealmQueries.findAllCollections()) {
                if (pluginValue.equals(appPlugin.getValue())) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public static String getWeglotApiKey() {
        return AppPlugin.getConfigValue("weglot", "weglotAPIKey");
    }

    public static boolean isWeglotEnabled() {
        return AppPlugin.isPluginEnabled("weglot");
    }

    public static boolean isZakekeEnabled() {
        return AppPlugin.isPluginEnabled("zakeke");
    }

    public static boolean isMultiLanguageEnabled() {
        // One source is checked by plugin name and the other by plugin value, and either one is
        // enough.
        return (AppPlugin.isWeglotEnabled() || AppPlugin.isShopifyLocaleEnabled());
    }

    /**
     * Whether the shopper's language is the store's primary one, the first of the loaded language
     * codes, so texts need no translation. With no codes loaded the language counts as primary.
     */
    public static boolean isPrimaryLanguage() {
        Collection<String> languages = BelritoApplication.instance.languages;
        return languages == null || languages.isEmpty() || languages.iterator().next().equalsIgnoreCase(getLanguageCode());
    }

    public static String getLanguageCode() {
        // Returns the language saved under "languageCode", or the default locale's language code
        // when none has been saved.
        return BelritoApplication.instance.preferences.getString("languageCode", TextUtil.getDefaultLocale().getLanguage());
    }

    /**
     * Builds display entries for the loaded language codes, keeping each code as given. The list
     * is empty unless multi-language is enabled and codes are loaded.
     */
    public static ArrayList<Language> getLanguages() {
        ArrayList<Language> languageList = new ArrayList<>();
        if (AppPlugin.isMultiLanguageEnabled()) {
            if (BelritoApplication.instance.languages != null && !BelritoApplication.instance.languages.isEmpty()) {
                for (String langCode: BelritoApplication.instance.languages) {
                    Language language = new Language();
                    Locale locale;
                    // A code such as "pt-BR" becomes a locale with language "pt" and country "BR",
                    // and only the first two dash-separated parts are used. A code without a dash
                    // becomes a language-only locale.
                    if(!TextUtils.isEmpty(langCode) && langCode.contains("-")) {
                        locale = new Locale(langCode.split("-")[0], langCode.split("-")[1]);
                    } else {
                        locale = new Locale(langCode);
                    }
                    language.setCode(langCode);
                    // The English name is the language rendered in English and the native name is
                    // it rendered in its own locale, e.g. "German" and "Deutsch" for "de".
                    language.setEnglishName(locale.getDisplayLanguage(new Locale("en")));
                    language.setNativeName(locale.getDisplayLanguage(locale));
                    languageList.add(language);
                }
            }
        }
        return  languageList;
    }

    /**
     * Parses the enabled currencies from the multi-currency plugin setting and drops the store's
     * own currency, so the result lists only the alternatives. The parsed list may be null, and
     * removal is skipped when the list is empty or no store is loaded.
     */
    public static ArrayList<Currency> getEnabledCurrencies() {
        Type type = new TypeToken<ArrayList<Currency>>() {}.getType();
        Gson gson = new Gson();
        // Lower-casing uses a fixed English locale so that code comparison does not depend on the
        // device's locale rules.
        Locale locale = new Locale("en");
        ArrayList<Currency> list = gson.fromJson(AppPlugin.getConfigValue("shopneymc", "enabledCurrencies"),
                type);

        if (list!= null && !list.isEmpty() && BelritoApplication.instance.store != null) {
            Currency defaultCurrency = null;
            // If several entries match the store's code, the last one is kept and only that one is
            // removed.
            for (Currency currency : list) {
                if (currency.getCode().toLowerCase(locale).equals(BelritoApplication.instance.store.currencyCode.toLowerCase(locale))) {
                    defaultCurrency = currency;
                }
            }
            if (defaultCurrency != null){
                list.remove(defaultCurrency);
            }
        }
        return list;
    }

    /**
     * Rounds the fractional part of the price using the first range whose open interval (min, max)
     * contains it. The result is a single shared PriceRounder reused by every call, so its value
     * and decimals must be read before the next call. Example: 12.40 with a range (0.30, 0.50)
     * rounded to 0.49 gives value 12.49 and the range's decimals, or storeDecimals if the range
     * has none.
     */
    public static PriceRounder roundPrice(double price, List<Currency.Range> ranges, int storeDecimals) {
        if(PriceRounder.instance == null) {
            PriceRounder.instance = new PriceRounder();
        }

        PriceRounder roundedPrice = PriceRounder.instance;
        // Reset on every call so that decimals from an earlier matching range do not carry over.
        roundedPrice.decimals = storeDecimals;
        int intValue = (int) price;
        // The fraction is taken in decimal: in binary 12.40 - 12 is 0.40000000000000036, above a bound of 0.40.
        double decimalValue = java.math.BigDecimal.valueOf(price).subtract(java.math.BigDecimal.valueOf(intValue)).doubleValue();
        // Whole prices have a fraction of 0 and skip the ranges. A negative price also has a
        // fraction of at most 0, since the int cast truncates toward zero, so it is returned as
        // is.
        if(decimalValue > 0) {
            for (Currency.Range range : ranges) {
                // Bounds are exclusive, so a fraction exactly equal to a range's min or max
                // matches nothing there.
                if (decimalValue > range.getMin() && decimalValue < range.getMax()) {
                    decimalValue = range.getRoundedValue();
                    roundedPrice.decimals = range.getDecimals() != null ? range.getDecimals() : storeDecimals;
                    break;
                }
            }
        }
        roundedPrice.value = intValue + decimalValue;
        return roundedPrice;
    }

    public static String getSelectedCurrencyCode() {
        BelritoApplication belritoApplication = BelritoApplication.instance;
        // Defaults to the current store's currency until the shopper picks one; the store is read only then (at
        // start-up, before the config is applied, it is not set yet).
        String selected = belritoApplication.preferences.getString("shopneyMCSelectedCurrencyCode", null);
        return selected != null ? selected : belritoApplication.store.currencyCode;
    }

    public static void setSelectedCurrencyCode(String code) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getSelectedCurrencyCode sees the new code immediately.
        BelritoApplication.instance.preferences.edit().putString("shopneyMCSelectedCurrencyCode", code).apply();
    }

    /**
     * Makes variantId the cart's route line. Each existing route line under a different key is
     * removed and variantId is added with quantity 1, while a route line already under variantId
     * is left alone. variantId must be non-null.
     */
    public static void applyRouteSelection(String variantId) {
        BelritoApplication.instance.ensureLoaded();

        // A copy of the cart keys, since the loop below removes and adds cart items.
        Iterator<String> iterator = new ArrayList<>(BelritoApplication.instance.basketMap.keySet()).iterator();
        // Records whether any route line exists, so the final add happens only for a cart that had
        // none.
        boolean hasRouteLine = false;
        while (iterator.hasNext()) {
            String key = iterator.next();
            CatalogItem item = RealmQueries.findProductByVariantId(key);
            if(item!=null && item.getIdIfValid().equals(getRouteProductId())) {
                hasRouteLine = true;
                if(!variantId.equals(key)) {
                    BelritoApplication.instance.removeItem(key);
                    BelritoApplication.instance.addToBasket(variantId,1);
                }
            }

        }
        // Without a route line the route variant is added once.
        if (!hasRouteLine) {
            BelritoApplication.instance.addToBasket(variantId,1);
        }
    }

    /**
     * Identity is the primary-key name alone, ignoring settings and value; hashCode hashes the
     * same field to stay consistent with it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppPlugin appPlugin = (AppPlugin) o;
        // getName() is dereferenced here, so this instance's name must be non-null.
        return getName().equals(appPlugin.getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName());
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public RealmList<Preference2> getSettings() {
        return settings;
    }

    public void setSettings(RealmList<Preference2> settings) {
        this.settings = settings;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
