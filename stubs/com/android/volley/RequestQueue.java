// Stand-in for Volley's RequestQueue (com.android.volley, served only as an AAR, which this Maven
// build cannot compile against): sends each request over HttpURLConnection on a worker thread
// and delivers the result or error on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs requests, up to four at a time across all queues. */
public class RequestQueue {
    /**
     * Connect and read each wait 15 seconds with no retry, whereas Volley's default policy waits
     * 2.5 seconds and retries once.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final String[] METHOD_NAMES = {"GET", "POST", "PUT", "DELETE"};

    private final Set<Request<?>> currentRequests = ConcurrentHashMap.newKeySet();
    /**
     * One pool serves every queue here, while in Volley each started queue has its own four
     * network threads plus a cache thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "volley-network");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Chooses the requests cancelAll cancels. */
    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    /**
     * The request starts at once with no start() call and no response cache, whereas Volley queues
     * requests until start() and may answer from its cache.
     */
    public <T> Request<T> add(Request<T> request) {
        currentRequests.add(request);
        EXECUTOR.execute(() -> perform(request));
        return request;
    }

    /** Cancels every queued or running request the filter accepts. */
    public void cancelAll(RequestFilter filter) {
        for (Request<?> request : currentRequests) {
            if (filter.apply(request)) {
                request.cancel();
            }
        }
    }

    private <T> void perform(Request<T> request) {
        Response<T> response;
        if (request.isCanceled()) {
            currentRequests.remove(request);
            return;
        }
        try {
            NetworkResponse networkResponse = send(request);
            // Any status outside 2xx gives a plain VolleyError, whereas Volley raises subclasses
            // such as ServerError or ClientError.
            if (networkResponse.statusCode < 200 || networkResponse.statusCode > 299) {
                response = Response.error(new VolleyError(networkResponse));
            } else {
                response = request.parseNetworkResponse(networkResponse);
            }
        } catch (IOException e) {
            response = Response.error(new VolleyError(e));
        }
        Response<T> outcome = response;
        mainHandler.post(() -> {
            currentRequests.remove(request);
            if (request.isCanceled()) {
                return;
            }
            if (outcome.isSuccess()) {
                request.deliverResponse(outcome.result);
            } else {
                request.deliverError(outcome.error);
            }
        });
    }

    private static NetworkResponse send(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestMethod(METHOD_NAMES[request.getMethod()]);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = stream.read(buffer)) != -1) {
                        bytes.write(buffer, 0, count);
                    }
                    data = bytes.toByteArray();
                }
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new NetworkResponse(status, data, headers);
        } finally {
            connection.disconnect();
        }
    }
}
