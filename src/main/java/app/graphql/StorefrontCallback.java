/*
 * One callback type serves several different Storefront calls, so their results arrive untyped in
 * the args array.
 */
package app.graphql;

import androidx.annotation.Nullable;

/**
 * Completion callback of the Storefront calls made through CallbackExecutor (articles, customer,
 * checkout, shipping): whether the call worked, plus what it hands back (an error text, a model).
 */
public interface StorefrontCallback {
    void onResult(boolean success, @Nullable Object... args);
}
