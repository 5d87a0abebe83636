package app.graphql;

import androidx.annotation.Nullable;
import app.callbacks.FilterAdapterHolder;

/**
 * Passes only the success flag on to the holder. Extra args are dropped.
 */
public class ResultCallbackAdapter implements CompletionCallback {
    public final FilterAdapterHolder delegate;

    public ResultCallbackAdapter(FilterAdapterHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        delegate.onComplete(success);
    }
}
