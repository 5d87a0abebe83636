// Stand-in for the search integrations' servers (Searchanise "getresults" and Searchspring's search
// and suggest APIs): a small HTTP service on this machine that searches the local Storefront's store
// data file (stubs/storefront/store.json) and answers in each service's JSON form. Point the app at
// it with the "searchServiceUrl" preference (SearchClient).
package searchservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers every request from the products and collections read once at construction, so the store
 * file is not read again while the service runs. The Searchanise and Searchspring paths each turn
 * their own query parameters into one shared map of restrictions, then filter with search, order
 * with sort and page the hits through item.
 */
public final class LocalSearchService {

    /** Facets offered: attribute, title, kind. */
    private static final String[][] FACETS = {
            {"vendor", "Vendor", "select"}, {"product_type", "Product type", "select"},
            {"category", "Category", "hierarchy"}, {"price", "Price", "slider"}};

    private final List<JSONObject> products = new ArrayList<>();
    private final Map<String, List<String>> collectionsOf = new LinkedHashMap<>();
    private HttpServer server;

    /** Reads the store data (products and the collections that hold them). */
    public LocalSearchService(File storeData) throws IOException, JSONException {
        JSONObject store = new JSONObject(new String(Files.readAllBytes(storeData.toPath()), StandardCharsets.UTF_8));
        JSONArray list = store.getJSONArray("products");
        for (int i = 0; i < list.length(); i++) {
            products.add(list.getJSONObject(i));
        }
        JSONArray collections = store.getJSONArray("collections");
        for (int i = 0; i < collections.length(); i++) {
            JSONObject collection = collections.getJSONObject(i);
            JSONArray ids = collection.optJSONArray("productIds");
            for (int j = 0; ids != null && j < ids.length(); j++) {
                String productId = ids.getString(j);
                if (!collectionsOf.containsKey(productId)) {
                    collectionsOf.put(productId, new ArrayList<String>());
                }
                collectionsOf.get(productId).add(collection.getString("id") + "\n" + collection.getString("title"));
            }
        }
    }

    /** Starts answering on a free local port; returns the base URL to use as "searchServiceUrl". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> params = parse(exchange.getRequestURI().getRawQuery());
        String body;
        int status = 200;
        try {
            if (path.endsWith("/getresults")) {
                body = searchanise(params).toString();
            } else if (path.endsWith("/api/search/search.json") || path.endsWith("/api/suggest/query")) {
                body = searchspring(params, path.endsWith("/query")).toString();
            } else {
                status = 404;
                body = "{\"error\":\"not found\"}";
            }
        } catch (JSONException e) {
            status = 500;
            body = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- Searchanise: q, restrictBy[attr]=value (price: min,max), sortBy/sortOrder, startIndex/maxResults

    private JSONObject searchanise(Map<String, List<String>> params) throws JSONException {
        Map<String, List<String>> restrictions = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            if (param.getKey().startsWith("restrictBy[") && param.getKey().endsWith("]")) {
                String attribute = param.getKey().substring(11, param.getKey().length() - 1);
                restrictions.put(attribute.equals("collection_ids") ? "collection" : attribute, splitRanges(param.getValue(), ","));
            }
        }
        List<JSONObject> found = search(first(params, "q"), restrictions, null);
        sort(found, first(params, "sortBy"), "desc".equals(first(params, "sortOrder")));
        int start = Integer.parseInt(orElse(first(params, "startIndex"), "0"));
        int max = Integer.parseInt(orElse(first(params, "maxResults"), "20"));
        JSONArray items = new JSONArray();
        for (int i = start; i < found.size() && i < start + max; i++) {
            items.put(item(found.get(i), false));
        }
        JSONObject response = new JSONObject();
        response.put("totalItems", found.size());
        response.put("startIndex", start);
        response.put("itemsPerPage", max);
        response.put("currentItemCount", items.length());
        response.put("items", items);
        if ("true".equals(first(params, "facets"))) {
            response.put("facets", facets(first(params, "q"), restrictions, false));
        }
        if ("true".equals(first(params, "suggestions"))) {
            response.put("suggestions", suggestions(first(params, "q")));
        }
        return response;
    }

    // ---- Searchspring: q, filter.attr=value (price: filter.price.low/high), sort.field=asc|desc, page/resultsPerPage

    private JSONObject searchspring(Map<String, List<String>> params, boolean suggest) throws JSONException {
        Map<String, List<String>> restrictions = new LinkedHashMap<>();
        String sortField = null;
        boolean descending = false;
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            String key = param.getKey();
            if (key.startsWith("filter.") && key.endsWith(".low")) {
                String attribute = key.substring(7, key.length() - 4);
                restrictions.put(attribute, java.util.Collections.singletonList(
                        param.getValue().get(0) + ":" + orElse(first(params, "filter." + attribute + ".high"), "999999")));
            } else if (key.startsWith("filter.") && !key.endsWith(".high")) {
                restrictions.put(key.substring(7), param.getValue());
            } else if (key.equals("bgfilter.collection_id")) {
                restrictions.put("collection", param.getValue());
            } else if (key.startsWith("sort.")) {
                sortField = key.substring(5);
                descending = "desc".equals(param.getValue().get(0));
            }
        }
        List<JSONObject> found = search(first(params, "q"), restrictions, null);
        sort(found, sortField, descending);
        int perPage = Integer.parseInt(orElse(first(params, "resultsPerPage"), "20"));
        int page = Integer.parseInt(orElse(first(params, "page"), "1"));
        int totalPages = (found.size() + perPage - 1) / perPage;
        JSONArray results = new JSONArray();
        for (int i = (page - 1) * perPage; i < found.size() && i < page * perPage; i++) {
            results.put(item(found.get(i), true));
        }
        JSONObject pagination = new JSONObject();
        pagination.put("totalResults", found.size());
        pagination.put("currentPage", page);
        pagination.put("totalPages", totalPages);
        pagination.put("perPage", perPage);
        pagination.put("nextPage", page < totalPages ? page + 1 : 0);
        JSONObject response = new JSONObject();
        response.put("pagination", pagination);
        response.put("results", results);
        response.put(suggest ? "suggestions" : "facets", suggest ? suggestions(first(params, "q")) : facets(first(params, "q"), restrictions, true));
        return response;
    }

    // ---- Searching the store data

    /** Products matching every word of q and every restriction except the one on skip. */
    private List<JSONObject> search(String q, Map<String, List<String>> restrictions, String skip) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : products) {
            if (!matchesText(product, q)) {
                continue;
            }
            boolean matches = true;
            for (Map.Entry<String, List<String>> restriction : restrictions.entrySet()) {
                if (!restriction.getKey().equals(skip) && !matchesRestriction(product, restriction.getKey(), restriction.getValue())) {
                    matches = false;
                }
            }
            if (matches) {
                found.add(product);
            }
        }
        return found;
    }

    private boolean matchesText(JSONObject product, String q) throws JSONException {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        StringBuilder text = new StringBuilder();
        text.append(product.optString("title")).append(' ').append(product.optString("description")).append(' ')
                .append(product.optString("vendor")).append(' ').append(product.optString("productType")).append(' ');
        JSONArray tags = product.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            text.append(tags.getString(i)).append(' ');
        }
        JSONArray variants = product.getJSONArray("variants");
        for (int i = 0; i < variants.length(); i++) {
            text.append(variants.getJSONObject(i).optString("sku")).append(' ')
                    .append(variants.getJSONObject(i).optString("barcode")).append(' ');
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        // Unlike the real services, there is no spelling tolerance or stemming: a query matches
        // only when each of its words appears literally, ignoring case, somewhere in the product's
        // text. For example, "shrt" finds nothing, even when a product is titled "Shirt".
        for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Values of one restriction are alternatives; a price restriction is "min:max". */
    private boolean matchesRestriction(JSONObject product, String attribute, List<String> values) throws JSONException {
        for (String value : values) {
            if (attribute.equals("price")) {
                String[] range = value.split(":");
                double price = price(product);
                if (price >= Double.parseDouble(range[0]) && price <= Double.parseDouble(range[1])) {
                    return true;
                }
            } else {
                for (String own : values(product, attribute)) {
                    if (own.equalsIgnoreCase(value) || (attribute.equals("category") && own.startsWith(value + "/"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** A product's values of a facet attribute ("collection": its collections' numbers). */
    private List<String> values(JSONObject product, String attribute) {
        List<String> values = new ArrayList<>();
        List<String> collections = collectionsOf.containsKey(product.optString("id"))
                ? collectionsOf.get(product.optString("id")) : new ArrayList<String>();
        switch (attribute) {
            case "vendor":
                values.add(product.optString("vendor"));
                break;
            case "product_type":
                values.add(product.optString("productType"));
                break;
            case "collection":
                for (String collection : collections) {
                    String id = collection.split("\n")[0];
                    values.add(id.substring(id.lastIndexOf('/') + 1));
                }
                break;
            case "category":
                // The category tree: each collection holding the product, then its product type.
                for (String collection : collections) {
                    values.add(collection.split("\n")[1] + "/" + product.optString("productType"));
                }
                break;
            default:
                break;
        }
        return values;
    }

    private static double price(JSONObject product) throws JSONException {
        JSONArray variants = product.getJSONArray("variants");
        double lowest = Double.MAX_VALUE;
        for (int i = 0; i < variants.length(); i++) {
            lowest = Math.min(lowest, Double.parseDouble(variants.getJSONObject(i).getString("price")));
        }
        return variants.length() == 0 ? 0 : lowest;
    }

    /**
     * Unlike the real services, which rank results by relevance by default, nothing here scores
     * the hits. With no sort field, or one not listed below, the results keep the order of the
     * store data file.
     */
    private void sort(List<JSONObject> found, String field, boolean descending) {
        if (field == null) {
            return;
        }
        Comparator<JSONObject> order;
        switch (field) {
            case "title":
                order = Comparator.comparing((JSONObject p) -> p.optString("title").toLowerCase(Locale.ROOT));
                break;
            case "price":
                order = Comparator.comparingDouble(p -> {
                    try {
                        return price(p);
                    } catch (JSONException e) {
                        return 0;
                    }
                });
                break;
            case "created":
            case "created_at":
                order = Comparator.comparing((JSONObject p) -> p.optString("createdAt"));
                break;
            case "best_selling":
            case "sales_amount":
                order = Comparator.comparingInt((JSONObject p) -> p.optInt("sales")).reversed();
                break;
            default:
                return;
        }
        found.sort(descending ? order.reversed() : order);
    }

    /**
     * The facets of a search: for each attribute the values found with every other restriction,
     * with their counts. A category facet lists the level below its picked value; price gives its bounds.
     */
    private JSONArray facets(String q, Map<String, List<String>> restrictions, boolean searchspring) throws JSONException {
        JSONArray facets = new JSONArray();
        for (String[] facet : FACETS) {
            String attribute = facet[0];
            List<JSONObject> found = search(q, restrictions, attribute);
            JSONObject json = new JSONObject();
            json.put(searchspring ? "field" : "attribute", attribute);
            json.put(searchspring ? "label" : "title", facet[1]);
            if (facet[2].equals("slider")) {
                double min = Double.MAX_VALUE;
                double max = 0;
                for (JSONObject product : found) {
                    min = Math.min(min, price(product));
                    max = Math.max(max, price(product));
                }
                min = found.isEmpty() ? 0 : min;
                json.put("type", searchspring ? "range" : "slider");
                if (searchspring) {
                    json.put("range", new JSONArray().put(min).put(max));
                } else {
                    json.put("buckets", new JSONArray().put(new JSONObject().put("from", min).put("to", max)));
                }
            } else {
                List<String> picked = restrictions.containsKey(attribute) ? restrictions.get(attribute) : new ArrayList<String>();
                String parent = facet[2].equals("hierarchy") && !picked.isEmpty() ? picked.get(0) : null;
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JSONObject product : found) {
                    Set<String> own = new LinkedHashSet<>();
                    for (String value : values(product, attribute)) {
                        own.add(facet[2].equals("hierarchy") ? level(value, parent) : value);
                    }
                    for (String value : own) {
                        if (value != null) {
                            counts.put(value, counts.containsKey(value) ? counts.get(value) + 1 : 1);
                        }
                    }
                }
                JSONArray buckets = new JSONArray();
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    String label = count.getKey().substring(count.getKey().lastIndexOf('/') + 1);
                    buckets.put(new JSONObject().put("value", count.getKey()).put(searchspring ? "label" : "title", label)
                            .put("count", count.getValue()).put(searchspring ? "active" : "selected", picked.contains(count.getKey())));
                }
                json.put("type", facet[2].equals("hierarchy") ? "hierarchy" : (searchspring ? "value" : "select"));
                json.put(searchspring ? "values" : "buckets", buckets);
            }
            facets.put(json);
        }
        return facets;
    }

    /** The value one level below parent on the path value (the top level without a parent); null if none. */
    private static String level(String value, String parent) {
        if (parent == null) {
            return value.split("/")[0];
        }
        if (!value.startsWith(parent + "/")) {
            return null;
        }
        String rest = value.substring(parent.length() + 1);
        return parent + "/" + rest.split("/")[0];
    }

    /** Search terms for typed text: product titles and types that contain it. */
    private JSONArray suggestions(String q) {
        JSONArray terms = new JSONArray();
        if (q == null || q.trim().isEmpty()) {
            return terms;
        }
        Set<String> seen = new LinkedHashSet<>();
        String text = q.trim().toLowerCase(Locale.ROOT);
        for (JSONObject product : products) {
            for (String term : new String[]{product.optString("productType"), product.optString("title")}) {
                if (term.toLowerCase(Locale.ROOT).contains(text) && seen.add(term.toLowerCase(Locale.ROOT)) && seen.size() <= 5) {
                    terms.put(term.toLowerCase(Locale.ROOT));
                }
            }
        }
        return terms;
    }

    /** A product as the service lists it. */
    private static JSONObject item(JSONObject product, boolean searchspring) throws JSONException {
        String number = product.getString("id").substring(product.getString("id").lastIndexOf('/') + 1);
        JSONArray images = product.optJSONArray("images");
        String image = images != null && images.length() > 0 ? images.getJSONObject(0).optString("url") : "";
        JSONArray variants = product.getJSONArray("variants");
        JSONArray outVariants = new JSONArray();
        String compareAt = "";
        for (int i = 0; i < variants.length(); i++) {
            JSONObject variant = variants.getJSONObject(i);
            String variantId = variant.getString("id");
            if (compareAt.isEmpty() && !variant.isNull("compareAtPrice")) {
                compareAt = variant.optString("compareAtPrice");
            }
            outVariants.put(new JSONObject().put(searchspring ? "id" : "variant_id", variantId.substring(variantId.lastIndexOf('/') + 1))
                    .put("title", variant.optString("title")).put("price", variant.optString("price"))
                    .put("sku", variant.optString("sku")).put("available", variant.optInt("quantityAvailable") > 0));
        }
        JSONObject item = new JSONObject();
        item.put(searchspring ? "uid" : "product_id", number);
        item.put(searchspring ? "name" : "title", product.optString("title"));
        item.put(searchspring ? "url" : "link", "/products/" + product.optString("handle"));
        item.put(searchspring ? "imageUrl" : "image_link", image);
        item.put("price", String.format(Locale.ROOT, "%.2f", price(product)));
        if (!compareAt.isEmpty()) {
            item.put(searchspring ? "msrp" : "list_price", compareAt);
        }
        item.put(searchspring ? "variants" : "shopify_variants", outVariants);
        return item;
    }

    // ---- Query strings

    private static Map<String, List<String>> parse(String query) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            if (!params.containsKey(key)) {
                params.put(key, new ArrayList<String>());
            }
            params.get(key).add(value);
        }
        return params;
    }

    /** Searchanise writes a price range as "min,max": kept as "min:max" like the other services. */
    private static List<String> splitRanges(List<String> values, String separator) {
        List<String> result = new ArrayList<>();
        for (String value : values) {
            String[] parts = value.split(separator);
            boolean range = parts.length == 2 && parts[0].matches("[0-9.]+") && parts[1].matches("[0-9.]+");
            result.add(range ? parts[0] + ":" + parts[1] : value);
        }
        return result;
    }

    private static String first(Map<String, List<String>> params, String key) {
        return params.containsKey(key) ? params.get(key).get(0) : null;
    }

    private static String orElse(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
