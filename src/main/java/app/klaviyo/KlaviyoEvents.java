/*
 * The helpers are used in order. createEvent starts the JSON, toJson turns property objects into
 * the values placed beside it, encode turns the finished event into base64 text, and send passes
 * that text to TrackApi.
 */
package app.klaviyo;

import android.util.Base64;

import com.google.gson.Gson;
import com.klaviyo.TrackApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.model.AppPlugin;

/**
 * Klaviyo events: built as JSON ({"event", "token", "customer_properties", "properties"}),
 * encoded as base64 and sent to Klaviyo's track API.
 */
public final class KlaviyoEvents {
    /**
     * A single Gson instance is shared by every toJson call.
     */
    private static final Gson GSON = new Gson();

    private KlaviyoEvents() {
    }

    /** A new event named name, with the store's Klaviyo public key (plugin setting "publicKey"). */
    public static JSONObject createEvent(String name) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("event", name);
        event.put("token", AppPlugin.getConfigValue("klaviyoApp", "publicKey"));
        return event;
    }

    /** The fields of properties (CustomerProperties, CheckoutProperties) as JSON. */
    public static JSONObject toJson(Object properties) throws JSONException {
        // The object is round-tripped through a Gson string, so only fields that Gson serializes
        // appear, under their SerializedName keys.
        return new JSONObject(GSON.toJson(properties));
    }

    /** The event as the track API's data parameter. */
    public static String encode(JSONObject event) {
        // NO_WRAP keeps the base64 on a single line with no breaks. String.valueOf turns a null
        // event into the text "null".
        return Base64.encodeToString(String.valueOf(event).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static void send(String data) {
        TrackApi.track(data);
    }
}
