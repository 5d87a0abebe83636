// Stand-in for the Shopify Buy SDK's GraphClient: sends Storefront queries and mutations and reads the
// answers into response objects. The Storefront is the in-process storefront.LocalStorefront; no
// network is used.
package com.shopify.buy3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;
import storefront.LocalStorefront;

public final class GraphClient {
    /** Calls complete off the caller's thread, as the SDK's network calls do. */
    private static final ExecutorService CALLS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "graph-call");
        thread.setDaemon(true);
        return thread;
    });

    private final LocalStorefront storefront;

    public GraphClient(LocalStorefront storefront) {
        this.storefront = storefront;
    }

    /** A query call (queryGraph), sent with ((o9.f_2) call).e(callback). */
    public n9.k_2 c(b_2.ba_2 query) {
        return new o9.f_2(this, query.toString());
    }

    /** A mutation call (mutateGraph), sent with ((o9.e_2) call).d(callback). */
    public n9.j_2 b(b_2.w7_2 mutation) {
        return new o9.e_2(this, mutation.toString());
    }

    /** Runs GraphQL text on the Storefront on a background thread and passes the n9.b_2 result to callback. */
    public void a(String text, Function1 callback) {
        CALLS.execute(() -> callback.invoke(send(text)));
    }

    private n9.b_2 send(String text) {
        try {
            JSONObject body = new JSONObject(storefront.execute(text));
            List<q9.d_2> errors = new ArrayList<>();
            JSONArray list = body.optJSONArray("errors");
            for (int i = 0; list != null && i < list.length(); i++) {
                errors.add(new q9.d_2(list.getJSONObject(i).optString("message")));
            }
            Object data = body.opt("data");
            return new n9.b_2.b_3(new n9.g_2(data instanceof JSONObject ? (q9.a_2) read("data", data) : null, errors));
        } catch (Exception e) {
            // Every failure, from the storefront or from reading JSON, lands here. The SDK tells
            // network, HTTP and parse errors apart.
            return new n9.b_2.a_3(e);
        }
    }

    /**
     * A JSON value as response objects hold it: objects become the response class of their
     * __typename, ids become q9.e_2, currency and country codes their enum, lists ArrayLists.
     */
    private static Object read(String field, Object json) throws JSONException {
        // The SDK types each field from its schema. Here only the field name decides, so any
        // string field named id or ending in Id becomes q9.e_2. Currency and country codes are
        // likewise recognised by name alone.
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            q9.a_2 response = b_2.d(object.optString("__typename"));
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                response.a.put(key, read(key, object.get(key)));
            }
            return response;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(field, array.get(i)));
            }
            return list;
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof String) {
            String text = (String) json;
            if (field.equals("id") || field.endsWith("Id")) {
                return new q9.e_2(text);
            }
            if (field.equals("currencyCode") || field.equals("presentmentCurrencyCode")) {
                return b_2.r3_2.fromGraphQl(text);
            }
            if (field.startsWith("countryCode") || field.equals("shipsToCountries")) {
                return b_2.m3_2.fromGraphQl(text);
            }
        }
        return json;
    }
}
