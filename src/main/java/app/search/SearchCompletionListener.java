/*
 * Single-method callback, so a lambda can implement it.
 */
package app.search;

/**
 * Told when a product list fragment has applied a search or category chunk.
 */
public interface SearchCompletionListener {
    void onSearchComplete(boolean success);
}
