package app.graphql;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.Map;

import app.account.FailureNotifier;

/**
 * Progress updates are ignored; both outcomes are posted to the main looper.
 */
public class CustomerInfoCallback implements ApiCallback {
    public final ResultCallback2 listener;
    public final CustomerInfoRequestDto request;
    public final String tag;

    public CustomerInfoCallback(CustomerInfoRequestDto customerInfoRequestDto, String str, ResultCallback2 resultCallback2) {
        this.request = customerInfoRequestDto;
        this.tag = str;
        this.listener = resultCallback2;
    }

    @Override
    public void d(long j, long j2, boolean z) {
    }

    @Override
    public void b(long j, long j2, boolean z) {
    }

    @Override
    public void onFailure(ApiException apiException, int i, Map map) {
        // Passes the request and tag along so FailureNotifier can report them with the error.
        new Handler(Looper.getMainLooper()).post(new FailureNotifier(this.request, apiException, this.tag, this.listener));
    }

    @Override
    public void onSuccess(Object result, int i, Map map) {
        // Success drops the response, status and headers; only the listener goes on.
        new Handler(Looper.getMainLooper()).post(new app.tasks.MainThreadTask(this.listener));
    }
}
