/*
 * Forwards only the success flag to the ProgressHolder and drops any extra arguments.
 */
package app.graphql;

import androidx.annotation.Nullable;
import app.callbacks.ProgressHolder;

public class ProductDelegateCallback implements CompletionCallback {
    public final ProgressHolder delegate;

    public ProductDelegateCallback(ProgressHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        delegate.onResult(success);
    }
}
