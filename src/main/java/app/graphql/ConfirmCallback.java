package app.graphql;

import java.util.Objects;

import app.callbacks.FilterAdapterHolder;

public final class ConfirmCallback implements FilterAdapterHolder {
    public final ShopifyRepository presenter;

    /**
     * The int argument is ignored.
     */
    public ConfirmCallback(ShopifyRepository shopifyRepository, int i) {
        this.presenter = shopifyRepository;
    }

    public final void onConfirmed(Object obj) {
        ShopifyRepository shopifyRepository = this.presenter;
        Objects.requireNonNull(shopifyRepository);
        // Only the exact answer "YES" restarts. Other strings do nothing, and null or a non-String
        // throws.
        if (((String) obj).equals("YES")) {
            shopifyRepository.restart();
        }
    }

    @Override
    public final void onComplete(boolean z) {
        ShopifyRepository shopifyRepository = this.presenter;
        Objects.requireNonNull(shopifyRepository);
        // Success clears "needCollection". Failure reports a new empty Exception with code 0 and a
        // fresh ConfirmCallback so the user can retry.
        if (z) {
            shopifyRepository.pendingRequests.remove("needCollection");
            shopifyRepository.checkCompletion();
            return;
        }
        Exception exc = new Exception();
        if (shopifyRepository.listener != null) {
            shopifyRepository.listener.onFailure(shopifyRepository, exc, 0, new ConfirmCallback(shopifyRepository, 0));
        }
    }
}
