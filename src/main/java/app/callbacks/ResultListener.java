/*
 * Callbacks for an operation's start, failure, cancellation and completion; failure also receives
 * the repository and a confirm callback.
 */
package app.callbacks;

import app.graphql.ConfirmCallback;
import app.graphql.ShopifyRepository;

public interface ResultListener {
    void onStart();

    void onFailure(ShopifyRepository shopifyRepository, Exception e, int i, ConfirmCallback confirmCallback);

    void onCancel();

    void onDone();
}
