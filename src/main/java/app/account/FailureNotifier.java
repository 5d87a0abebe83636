/*
 * Carries the failed request, its ApiException, the tag and the listener from the failing call to
 * the thread it is posted to. There run reports the failure first and only then answers the
 * listener.
 */
package app.account;

import app.graphql.ErrorReporter;
import app.graphql.CompletionCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

/**
 * Runs on the main thread after sending the customer's info failed: reports the failure with the
 * request and tag, then tells the listener.
 */
public final class FailureNotifier implements Runnable {
    public final CustomerInfoRequestDto request;
    public final ApiException error;
    public final String tag;
    public final CompletionCallback listener;

    public FailureNotifier(CustomerInfoRequestDto request, ApiException error, String tag, CompletionCallback listener) {
        this.request = request;
        this.error = error;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The service label and path are fixed here, so every failure reported through this class
        // is filed under the same endpoint.
        ErrorReporter.report(request, error, "Northwind", "/api/customer-info", tag);
        // The listener gets false with no further arguments.
        listener.onResult(false);
    }
}
