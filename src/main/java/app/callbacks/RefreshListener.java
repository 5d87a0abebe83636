/*
 * A single-method callback that asks a listener to refresh.
 */
package app.callbacks;

public interface RefreshListener {
    void onRefresh();
}
