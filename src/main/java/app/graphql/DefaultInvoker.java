/*
 * Calls onCartUpdated on the target with null for every object argument and 0.
 */
package app.graphql;

import app.callbacks.CartUpdateListener;

public final class DefaultInvoker implements Runnable {
    public final CartUpdateListener target;
    public final int unit;

    public DefaultInvoker(CartUpdateListener target, int unit) {
        this.unit = unit;
        this.target = target;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so unit does not change the outcome.
        switch (this.unit) {
            case 0:
                this.target.onCartUpdated(null, null, null, null, null, 0);
                return;
            default:
                this.target.onCartUpdated(null, null, null, null, null, 0);
                return;
        }
    }
}
