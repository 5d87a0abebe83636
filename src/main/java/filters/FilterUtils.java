/*
 * Converts in both directions. toSelection and fromFacets build FilterItem trees in which every
 * option passes through addOption, so each option lands in children and, as a SelectedFilter, in
 * values. buildDisplayedValues trims the options that are shown. toFilterParams and toSortParams
 * turn the picked SelectedFilters and the sort key into the query text of whichever search
 * integration AppPlugin reports. Everything is static and keeps no state.
 */
package filters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.filters.SelectedFilter;
import app.graphql.SearchClient;
import app.model.AppPlugin;
import app.model.SortKey;

/**
 * Turns the filters a search answers with into the filter screen's FilterItems, and the shopper's
 * picks back into search parameters. Shopify filters come as Storefront productFilters (id, label,
 * type, values with label, count and input); the search integrations send facets (Searchanise
 * "facets" with "attribute" and "buckets", Searchspring "facets" with "field" and "values").
 */
public final class FilterUtils {

    /** The key of the price range filter in Shopify's productFilters. */
    public static final String SHOPIFY_PRICE_KEY = "filter.v.price";

    private FilterUtils() {
    }

    /** The filter screen's filters from Storefront productFilters (com.shopify.buy3.b_2.e5_2). */
    public static ArrayList<FilterItem> toSelection(List filters) {
        ArrayList<FilterItem> items = new ArrayList<>();
        // A null list gives an empty result, not null, so callers can iterate over the result
        // directly.
        if (filters == null) {
            return items;
        }
        for (Object entry : filters) {
            q9.a_2 filter = (q9.a_2) entry;
            FilterItem item = new FilterItem();
            item.code = String.valueOf(filter.e("id"));
            item.name = String.valueOf(filter.e("label"));
            item.type = String.valueOf(filter.e("type"));
            List<?> values = (List<?>) filter.e("values");
            for (int i = 0; values != null && i < values.size(); i++) {
                q9.a_2 value = (q9.a_2) values.get(i);
                String input = String.valueOf(value.e("input"));
                Object count = value.e("count");
                // A count that is missing or not a number becomes 0.
                addOption(item, input, String.valueOf(value.e("label")), count instanceof Number ? ((Number) count).intValue() : 0);
                // Each price value overwrites min and max, so with several values the last parsed
                // bounds win. An input such as {"price":{"min":10,"max":50}} gives 10..50, and a
                // bound missing from a parsed object reads as 0.
                if ("PRICE_RANGE".equals(item.type)) {
                    try {
                        JSONObject price = new JSONObject(input).getJSONObject("price");
                        item.min = (float) price.optDouble("min", 0);
                        item.max = (float) price.optDouble("max", 0);
                    } catch (Exception e) {
                        // a range without bounds keeps 0..0
                    }
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * The filter screen's filters from a search integration's facets. A hierarchy facet's values
     * are paths ("Clothing/Shirts"); its children are the values one level below the picked one.
     */
    public static ArrayList<FilterItem> fromFacets(JSONObject response) {
        ArrayList<FilterItem> items = new ArrayList<>();
        // A null response, or one without a facets array, gives an empty list.
        JSONArray facets = response == null ? null : response.optJSONArray("facets");
        for (int i = 0; facets != null && i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            FilterItem item = new FilterItem();
            // The key falls back from attribute to field and the name from title to label, which
            // covers both facet shapes with one reader.
            item.code = facet.optString("attribute", facet.optString("field"));
            item.name = facet.optString("title", facet.optString("label"));
            String type = facet.optString("type");
            if ("slider".equals(type) || "range".equals(type)) {
                item.type = "PRICE_RANGE";
                JSONObject bucket = facet.optJSONArray("buckets") != null ? facet.optJSONArray("buckets").optJSONObject(0) : null;
                JSONArray range = facet.optJSONArray("range");
                // Bounds come from the first bucket's from and to, else from a two-element range
                // array, else 0. For buckets [{from:5,to:20}] the filter spans 5..20.
                item.min = (float) (bucket != null ? bucket.optDouble("from", 0) : range != null ? range.optDouble(0, 0) : 0);
                item.max = (float) (bucket != null ? bucket.optDouble("to", 0) : range != null ? range.optDouble(1, 0) : 0);
                // The single option's code is the two bounds joined by a colon, for example
                // 5.0:20.0 from float text, and toFilterParams later recognises that form as a
                // range.
                addOption(item, item.min + ":" + item.max, item.name, 0);
            } else {
                item.type = "hierarchy".equals(type) ? "HIERARCHY" : "LIST";
                // Buckets win over values whenever the buckets key exists at all.
                JSONArray values = facet.has("buckets") ? facet.optJSONArray("buckets") : facet.optJSONArray("values");
                for (int j = 0; values != null && j < values.length(); j++) {
                    JSONObject value = values.optJSONObject(j);
                    String code = value.optString("value");
                    // The label falls back from title to label to the value itself, and a missing
                    // count reads as 0.
                    addOption(item, code, value.optString("title", value.optString("label", code)), value.optInt("count"));
                }
            }
            items.add(item);
        }
        return items;
    }

    private static void addOption(FilterItem item, String code, String label, int count) {
        FilterItem option = new FilterItem();
        option.code = code;
        option.name = label;
        option.count = count;
        item.children.add(option);
        // Adding to both lists in one step keeps the option at index i of children paired with the
        // value at index i of values.
        item.values.add(toSelectedFilter(item, option));
    }

    /** The selected value an option of filter is applied as. */
    public static SelectedFilter toSelectedFilter(FilterItem filter, FilterItem option) {
        SelectedFilter value = new SelectedFilter();
        value.key = filter.code;
        value.name = filter.name;
        value.value = option.code;
        value.label = option.name;
        value.count = option.count;
        return value;
    }

    /** How many products a result list holds. */
    public static int countItems(List results) {
        return results == null ? 0 : results.size();
    }

    /**
     * The options of filter to list: those that match some of the count results, and those picked
     * (so they can be taken back). With no results at all every option is listed.
     */
    public static ArrayList<FilterItem> buildDisplayedValues(FilterItem filter, List<String> selectedValues, int count) {
        ArrayList<FilterItem> shown = new ArrayList<>();
        for (FilterItem option : filter.children) {
            // A count of 0 means there are no results, so every option is listed. Otherwise an
            // option with no matches stays only if it is picked. selectedValues is consulted only
            // in that last case, so it must be non-null whenever count is non-zero and some option
            // has a count of 0 or less.
            if (count == 0 || option.count > 0 || selectedValues.contains(option.code)) {
                shown.add(option);
            }
        }
        return shown;
    }

    /**
     * The search-integration parameters of the picked values: values of one filter are
     * alternatives, a price range gives its bounds.
     */
    public static String toFilterParams(List<SelectedFilter> selected) {
        if (selected == null) {
            return "";
        }
        // LinkedHashMap keeps the keys in first-seen order, so parameters come out grouped by key,
        // in the order their first pick appears.
        Map<String, List<String>> byKey = new LinkedHashMap<>();
        for (SelectedFilter item : selected) {
            if (!byKey.containsKey(item.key)) {
                byKey.put(item.key, new ArrayList<String>());
            }
            byKey.get(item.key).add(item.value);
        }
        boolean searchspring = AppPlugin.isSearchSpringEnabled();
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : byKey.entrySet()) {
            String key = entry.getKey();
            for (String value : entry.getValue()) {
                String[] range = value.split(":");
                // A value counts as a range only when splitting on ':' gives exactly two parts
                // made of digits and dots. "10:50" and "5.0:20.0" qualify; "red" does not, and
                // neither does "10:", because split drops the trailing empty part.
                boolean isRange = range.length == 2 && range[0].matches("[0-9.]+") && range[1].matches("[0-9.]+");
                if (searchspring) {
                    if (isRange) {
                        // Example: key price with 10:50 gives
                        // &filter.price.low=10&filter.price.high=50. Any other value becomes one
                        // encoded filter.key=value pair.
                        params.append("&filter.").append(key).append(".low=").append(range[0])
                                .append("&filter.").append(key).append(".high=").append(range[1]);
                    } else {
                        params.append("&filter.").append(SearchClient.encode(key)).append('=').append(SearchClient.encode(value));
                    }
                } else {
                    // Every value of a key repeats restrictBy[key], so several picks of one filter
                    // are sent as alternatives, and a range is sent as low,high, for example 10:50
                    // as 10,50.
                    params.append("&restrictBy[").append(SearchClient.encode(key)).append("]=")
                            .append(isRange ? range[0] + "," + range[1] : SearchClient.encode(value));
                }
            }
        }
        // Each parameter starts with '&', so the result can be appended to an existing query, and
        // an empty selection gives an empty string.
        return params.toString();
    }

    /** The search-integration parameters of a sort (none for no sort key). */
    public static String toSortParams(SortKey sortKey) {
        if (sortKey == null || sortKey.key == null) {
            return "";
        }
        String field = sortKey.key.toString().toLowerCase();
        // A null reverse counts as ascending. A key whose text is PRICE, with reverse true, gives
        // &sort.price=desc when SearchSpring is enabled, else &sortBy=price&sortOrder=desc.
        String order = Boolean.TRUE.equals(sortKey.reverse) ? "desc" : "asc";
        return AppPlugin.isSearchSpringEnabled() ? "&sort." + field + "=" + order : "&sortBy=" + field + "&sortOrder=" + order;
    }
}
