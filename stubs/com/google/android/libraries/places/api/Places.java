// Stand-in for the Google Places SDK entry point (served only by Google's Maven). It records the API
// key and makes clients that answer from places a test gives them; nothing is sent anywhere.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static PlacesClient createClient(Context context) {
        // This works even before initialize() has run; the Places SDK requires initialize() first.
        return new PlacesClient();
    }
}
