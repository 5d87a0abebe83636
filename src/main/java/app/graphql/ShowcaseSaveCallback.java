/*
 * Reports the outcome of one pending start-up request back to its repository. Success drops the
 * key from the repository's pending requests and asks whether all requests are done; failure goes
 * to the listener with a ConfirmCallback.
 */
package app.graphql;

import androidx.annotation.Nullable;

/**
 * Told when the start-up's showcases are saved (kind 0) or found empty (kind 1): the request under
 * key is done. A failed save is shown with a retry.
 */
public final class ShowcaseSaveCallback implements LegacyResultCallback {
    public final ShopifyRepository repository;
    public final String key;
    /**
     * Stored only; onResult handles both kinds the same way.
     */
    public final int kind;

    public ShowcaseSaveCallback(ShopifyRepository repository, String key, int kind) {
        this.repository = repository;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            repository.pendingRequests.remove(key);
            // Runs after the removal so that the completion check already counts this request as
            // done.
            repository.checkCompletion();
        } else if (repository.listener != null) {
            // With no listener set, a failure is dropped and the key stays pending.
            repository.listener.onFailure(repository, new Exception(), 0, new ConfirmCallback(repository, 0));
        }
    }
}
