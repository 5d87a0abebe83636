/*
 * Adapts the API client's callback to the main thread. Both outcomes are posted rather than
 * handled here, and RunnableTask and BackgroundTask receive this holder, which gives them the
 * repository and the listener. The progress callbacks b and d do nothing.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import app.callback.RunnableTask;
import app.callback2.BackgroundTask;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;
import java.util.Map;

/**
 * Answer of the backend's initial-data call, moved to the main thread: the config goes to the
 * listener (BackgroundTask), a failure to RunnableTask, which falls back on the cached copy.
 */
public final class ConfigHolder implements ApiCallback<InitialDataConfigDto> {
    /** Path of the call, reported with a failure. */
    public static final String PATH = "/api/config/initial-data";

    public final ShopifyRepository repository;
    public final ShopifyRepository.InitialDataListener listener;

    public ConfigHolder(ShopifyRepository repository, ShopifyRepository.InitialDataListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The exception, PATH and status code travel together, so the failure is reported with its
        // endpoint.
        new Handler(Looper.getMainLooper()).post(new RunnableTask(this, e, PATH, statusCode));
    }

    @Override
    public void onSuccess(InitialDataConfigDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The status code and headers are dropped; only the config reaches BackgroundTask.
        new Handler(Looper.getMainLooper()).post(new BackgroundTask(this, result));
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}
