/*
 * Single-method callback that a waiting component implements to learn the outcome of one finished
 * load.
 */
package app.callbacks;

/**
 * Told once when a load or update it waits for has finished, and whether it worked.
 */
public interface FilterAdapterHolder {
    void onComplete(boolean success);
}
