// Stands in for Klaviyo's track API (the endpoint that takes one event as base64-encoded JSON in
// its data parameter): records each event it accepts and sends nothing.
package com.klaviyo;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class TrackApi {
    private static final List<JSONObject> EVENTS = new ArrayList<>();

    private TrackApi() {
    }

    /**
     * Answers "1" and records the event when data decodes to a JSON object naming an "event", and
     * "0" otherwise (null, not base64, not JSON, or no event name), as the endpoint does.
     */
    public static String track(String data) {
        if (data == null) {
            return "0";
        }
        JSONObject event;
        try {
            event = new JSONObject(new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return "0";
        }
        // The endpoint also answers 0 without a valid public API token. Here a non-empty event
        // name is enough.
        if (event.optString("event").isEmpty()) {
            return "0";
        }
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
        return "1";
    }

    /** Events accepted so far, decoded, oldest first. */
    public static List<JSONObject> getTrackedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
