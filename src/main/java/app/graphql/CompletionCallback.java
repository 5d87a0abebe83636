/*
 * One-method contract shared by the fetches and saves in this package. An implementer that touches
 * the UI must move to the main thread itself.
 */
package app.graphql;

import androidx.annotation.Nullable;

/**
 * The app's general completion callback: whether the call worked, plus whatever it hands back
 * (a list, a model, an error map, ...). It may be called on any thread.
 */
public interface CompletionCallback {
    void onResult(boolean success, @Nullable Object... args);
}
