/*
 * Single-method callback; ProductNavigator.readProduct reports its outcome through one.
 */
package app.callbacks;

/**
 * A screen waiting on a load: told once whether it worked, so it can hide its progress.
 */
public interface ProgressHolder {
    void onResult(boolean success);
}
