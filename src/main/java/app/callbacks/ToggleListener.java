/*
 * Single-method callback that reports, as a boolean, whether an awaited load succeeded.
 */
package app.callbacks;

/**
 * Told once whether a load it waits for worked (a product fetched before its screen opens).
 */
public interface ToggleListener {
    void onToggled(boolean enabled);
}
