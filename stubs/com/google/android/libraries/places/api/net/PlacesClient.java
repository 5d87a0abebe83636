// Stand-in for the Places SDK's PlacesClient (served only by Google's Maven). It sends nothing: it
// answers from the places added with addPlace (a test's own call), so with none it predicts nothing.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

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
            for (Map.Entry<String, String> entry : TEXTS.entrySet()) {
                int start = entry.getValue().toLowerCase(Locale.ROOT).indexOf(query);
                if (start >= 0) {
                    predictions.add(new AutocompletePrediction(entry.getKey(), entry.getValue(), start, start + query.length()));
                }
            }
        }
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        source.setResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        return source.getTask();
    }

    /** Fetches a known place; an unknown id fails the task. */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        Place place = PLACES.get(request.getPlaceId());
        if (place == null) {
            source.setException(new IllegalArgumentException("Unknown place id: " + request.getPlaceId()));
        } else {
            source.setResult(FetchPlaceResponse.newInstance(place));
        }
        return source.getTask();
    }
}
