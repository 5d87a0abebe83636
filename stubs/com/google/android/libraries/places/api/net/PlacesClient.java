// Stand-in for the Places SDK's PlacesClient (served only by Google's Maven). It sends nothing: it
// answers from the address list stubs/places/places.json and the places added with addPlace.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Finds and fetches places. */
public class PlacesClient {
    /** Known places by id, with the text they are found by. */
    private static final Map<String, Place> PLACES = new ConcurrentHashMap<>();
    private static final Map<String, String> TEXTS = new ConcurrentHashMap<>();

    static {
        loadPlaces(new File("stubs/places/places.json"));
    }

    /** Adds the places of the address list file (places: id, text, components name/shortName/types). */
    static void loadPlaces(File file) {
        if (!file.exists()) {
            return;
        }
        try {
            JSONArray places = new JSONObject(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                List<AddressComponent> components = new ArrayList<>();
                JSONArray parts = place.getJSONArray("components");
                for (int j = 0; j < parts.length(); j++) {
                    JSONObject part = parts.getJSONObject(j);
                    List<String> types = new ArrayList<>();
                    for (int k = 0; k < part.getJSONArray("types").length(); k++) {
                        types.add(part.getJSONArray("types").getString(k));
                    }
                    components.add(AddressComponent.builder(part.getString("name"), types)
                            .setShortName(part.optString("shortName", null)).build());
                }
                addPlace(place.getString("text"), Place.builder().setId(place.getString("id"))
                        .setAddressComponents(AddressComponents.newInstance(components)).build());
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable address list " + file, e);
        }
    }

    /** Makes a place known to every client; fullText is what autocomplete matches and shows. */
    public static void addPlace(String fullText, Place place) {
        PLACES.put(place.getId(), place);
        TEXTS.put(place.getId(), fullText);
    }

    /** Forgets every place. */
    public static void clearPlaces() {
        PLACES.clear();
        TEXTS.clear();
    }

    /** Predicts the known places whose text contains the query, ignoring case. */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = request.getQuery() == null ? "" : request.getQuery().toLowerCase(Locale.ROOT);
        if (!query.isEmpty()) {
            // Every match is returned, in the map's unspecified order; the SDK ranks its
            // predictions.
            for (Map.Entry<String, String> entry : TEXTS.entrySet()) {
                int start = entry.getValue().toLowerCase(Locale.ROOT).indexOf(query);
                if (start >= 0) {
                    predictions.add(new AutocompletePrediction(entry.getKey(), entry.getValue(), start, start + query.length()));
                }
            }
        }
        // The task is complete before it is returned, whereas the SDK completes it later, after a
        // network reply. Listeners are still posted to the main thread.
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        source.setResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        return source.getTask();
    }

    /** Fetches a known place; an unknown id fails the task. */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        Place place = PLACES.get(request.getPlaceId());
        if (place == null) {
            // The SDK fails such a fetch with an ApiException; this stub uses
            // IllegalArgumentException.
            source.setException(new IllegalArgumentException("Unknown place id: " + request.getPlaceId()));
        } else {
            source.setResult(FetchPlaceResponse.newInstance(place));
        }
        return source.getTask();
    }
}
