// Stand-in for the Swagger-generated io.swagger.client.ApiClient of the app's REST backend client (neither the client
// nor its server can be had). Instead of sending HTTP through OkHttp it hands each call to the in-process LocalBackend;
// the request body and the answer still cross as JSON text, as they would on the wire.
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ApiClient {

    /** What the backend answers to one call, given the request body as JSON (JsonNull when there is none). */
    public interface Request {
        JsonElement answer(LocalBackend backend, JsonElement body) throws ApiException;
    }

    /** Runs async calls off the caller's thread, one at a time, as OkHttp's dispatcher would. A test may swap it. */
    public static Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "api-client");
        thread.setDaemon(true);
        return thread;
    });

    private static final String REQUEST_ID = "x-shopney-request-id";

    /** Headers sent with every call (defaultHeaderMap); the app puts its request id here. */
    public final Map<String, String> b = new HashMap<>();

    private final Gson gson = new Gson();

    /** Sets the access token sent as the bearer Authorization header of every call (setAccessToken). */
    public void l(String accessToken) {
        b.put("Authorization", "Bearer " + accessToken);
    }

    /** Makes a call on this thread and decodes the answer as returnType. */
    public <T> T execute(Request request, Object body, Type returnType) throws ApiException {
        return gson.fromJson(answer(request, body == null ? null : gson.toJson(body)), returnType);
    }

    /** Makes a call on {@link #executor} and reports it to callback: progress, then success or failure. */
    public <T> void executeAsync(Request request, Object body, Type returnType, ApiCallback<T> callback) {
        Map<String, List<String>> headers = b.containsKey(REQUEST_ID)
                ? Collections.singletonMap(REQUEST_ID, Collections.singletonList(b.get(REQUEST_ID)))
                : Collections.emptyMap();
        String sent = body == null ? null : gson.toJson(body);
        executor.execute(() -> {
            try {
                if (sent != null) {
                    // Progress fires once in each direction and counts JSON characters, unlike the
                    // generated client, which reports bytes as they flow.
                    callback.b(sent.length(), sent.length(), true);
                }
                String received = answer(request, sent);
                callback.d(received.length(), received.length(), true);
                T result = gson.fromJson(received, returnType);
                // Status is always 200 and only the request-id header is echoed, unlike the
                // generated client, which passes the response's own.
                callback.onSuccess(result, 200, headers);
            } catch (ApiException e) {
                callback.onFailure(e, e.getCode(), headers);
            }
        });
    }

    /**
     * Headers in b never reach the backend, unlike the generated client, which sends them with
     * each call.
     */
    private String answer(Request request, String sent) throws ApiException {
        JsonElement body = sent == null ? JsonNull.INSTANCE : JsonParser.parseString(sent);
        LocalBackend backend = LocalBackend.get();
        synchronized (backend) {
            return gson.toJson(request.answer(backend, body));
        }
    }
}
