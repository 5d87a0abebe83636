/*
 * Adapts an API call's outcome to a CompletionCallback on the main thread. A failure posts a
 * FailureNotifier carrying the request, exception and tag, and a success posts a MainThreadTask;
 * status codes and headers are not used.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.Map;

import app.account.FailureNotifier;

public class CustomerInfoCallback implements ApiCallback {
    public final CompletionCallback listener;
    public final CustomerInfoRequestDto request;
    public final String tag;

    public CustomerInfoCallback(CustomerInfoRequestDto request, String tag, CompletionCallback listener) {
        this.request = request;
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Both progress callbacks ignore their byte counts and do nothing.
     */
    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // A new Handler on the main looper is made per call, so the listener is reached on the
        // main thread whichever thread the client calls back on.
        new Handler(Looper.getMainLooper()).post(new FailureNotifier(this.request, e, this.tag, this.listener));
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new app.tasks.MainThreadTask(this.listener));
    }
}
