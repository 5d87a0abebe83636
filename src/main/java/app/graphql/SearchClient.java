/*
 * Builds search URLs for either search integration and fetches them on a background thread.
 * buildSearchQuery and buildSuggestQuery choose the Searchspring or Searchanise path and parameter
 * names from AppPlugin.isSearchSpringEnabled(), both starting from baseUrl(). textParam gives the
 * text parameter that callers pass in as part of filterParams. search() then downloads the
 * finished URL, parses the body as JSON and reports through CompletionCallback on that background
 * thread, not the main thread. The only shared state is read from preferences and AppPlugin when
 * each URL is built.
 */
package app.graphql;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.model.AppPlugin;

/**
 * Searches through the search integration the store uses (Searchanise, or Searchspring when that is
 * on) over HTTP, answering with the response JSON. The service is reached at the "searchServiceUrl"
 * preference when set (a local service), otherwise at the integration's own host.
 */
public final class SearchClient {

    private SearchClient() {
    }

    /**
     * The URL of one page (from 1) of products of collectionId (null: the whole store);
     * filterParams and sortParams are query parameters ("&q=..", FilterUtils' filter and sort
     * parameters), appended as they are.
     */
    public static String buildSearchQuery(String collectionId, String filterParams, int page, String sortParams) {
        // One page size is shared by both integrations, so a page here matches the Storefront
        // pages that use the same TextUtil value.
        int size = TextUtil.getPageSize();
        StringBuilder url = new StringBuilder(baseUrl());
        if (AppPlugin.isSearchSpringEnabled()) {
            url.append("/api/search/search.json?siteId=").append(encode(AppPlugin.getSearchSpringSiteId()))
                    .append("&resultsPerPage=").append(size).append("&page=").append(page);
            if (!TextUtils.isEmpty(collectionId)) {
                // Only the id that TextUtil.extractId returns is sent, encoded, never the
                // collectionId as given.
                url.append("&bgfilter.collection_id=").append(encode(TextUtil.extractId(collectionId)));
            }
        } else {
            url.append("/getresults?apiKey=").append(encode(AppPlugin.getSearchaniseApiKey()))
                    .append("&facets=true&maxResults=").append(size).append("&startIndex=").append((page - 1) * size);
            if (!TextUtils.isEmpty(collectionId)) {
                url.append("&restrictBy[collection_ids]=").append(encode(TextUtil.extractId(collectionId)));
            }
        }
        // Both strings are appended without encoding, so each must already start with "&" and hold
        // encoded values; null adds nothing.
        if (filterParams != null) {
            url.append(filterParams);
        }
        if (sortParams != null) {
            url.append(sortParams);
        }
        return url.toString();
    }

    /** The query parameter of the shopper's search text. */
    public static String textParam(String text) {
        // Empty or null text adds no q parameter at all, which asks the service for unfiltered
        // results.
        return TextUtils.isEmpty(text) ? "" : "&q=" + encode(text);
    }

    /** The URL of the autocomplete answer for text: a few products and suggested search terms. */
    public static String buildSuggestQuery(String text) {
        // Both integrations ask for 5 results and end with the same text parameter; only the path
        // and the key parameter differ.
        return AppPlugin.isSearchSpringEnabled()
                ? baseUrl() + "/api/suggest/query?siteId=" + encode(AppPlugin.getSearchSpringSiteId()) + "&resultsPerPage=5" + textParam(text)
                : baseUrl() + "/getresults?apiKey=" + encode(AppPlugin.getSearchaniseApiKey()) + "&suggestions=true&maxResults=5" + textParam(text);
    }

    /**
     * GETs url on a background thread; callback gets (true, response JSONObject), or false when the
     * service cannot be reached or answers with an error.
     */
    public static void search(final String url, final CompletionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject response;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Integer division keeps the status class. For example, 200 and 204 give 2
                        // and pass, while 304 gives 3 and 404 gives 4 and both report false.
                        if (connection.getResponseCode() / 100 != 2) {
                            callback.onResult(false);
                            return;
                        }
                        // Any non-JSON body throws JSONException, which the outer catch turns into
                        // false.
                        response = new JSONObject(read(connection.getInputStream()));
                    } finally {
                        // The connection is released on every path, including the early return for
                        // a bad status.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    callback.onResult(false);
                    return;
                }
                // The success callback sits outside the try, so an exception thrown by the
                // callback itself is not turned into a second, false result.
                callback.onResult(true, response);
            }
        }, "search").start();
    }

    private static String baseUrl() {
        // A non-empty local service URL wins over both integration hosts, even when Searchspring
        // is on.
        String local = BelritoApplication.instance.preferences.getString("searchServiceUrl", null);
        if (!TextUtils.isEmpty(local)) {
            return local;
        }
        return AppPlugin.isSearchSpringEnabled()
                ? "https://" + AppPlugin.getSearchSpringSiteId() + ".a.searchspring.io"
                : "https://searchserverapi.com";
    }

    public static String encode(String value) {
        try {
            // A null value is encoded as the empty string, so a missing key or site id yields an
            // empty parameter rather than an exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is an encoding every Java runtime must support, so this branch is not reached
            // in practice.
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // InputStream.read returns -1 at the end of the stream, which ends the loop. A result of 0
        // cannot occur with a non-empty buffer.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // The body is always decoded as UTF-8, whatever charset the response declares.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
