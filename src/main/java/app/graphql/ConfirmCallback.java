/*
 * Routes replies back to a ShopifyRepository: a "YES" answer restarts it, and a completion either
 * clears the pending "needCollection" request or reports a failure.
 */
package app.graphql;

import java.util.Objects;

import app.callbacks.FilterAdapterHolder;

public final class ConfirmCallback implements FilterAdapterHolder {
    public final ShopifyRepository presenter;

    public ConfirmCallback(ShopifyRepository repository, int unused) {
        this.presenter = repository;
    }

    public final void onConfirmed(Object answer) {
        Objects.requireNonNull(presenter);
        // A non-String answer throws ClassCastException; any string other than "YES" does nothing.
        if (((String) answer).equals("YES")) {
            presenter.restart();
        }
    }

    @Override
    public final void onComplete(boolean success) {
        Objects.requireNonNull(presenter);
        if (success) {
            presenter.pendingRequests.remove("needCollection");
            presenter.checkCompletion();
            return;
        }
        // The failure carries a new empty Exception and code 0, with a fresh ConfirmCallback for
        // the next reply.
        Exception exc = new Exception();
        if (presenter.listener != null) {
            presenter.listener.onFailure(presenter, exc, 0, new ConfirmCallback(presenter, 0));
        }
    }
}
