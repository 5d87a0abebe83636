/*
 * One-method callback through which a chosen whole-number quantity reaches its caller.
 */
package app.callbacks;

/**
 * Receives the quantity entered in AlertHelper.showQuantityDialog.
 */
public interface QuantityCallback {
    void onQuantitySelected(int quantity);
}
