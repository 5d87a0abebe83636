/*
 * A Runnable bound to a CheckoutWebClient. Mode 0 only clears alipayActive. Any other mode
 * finishes an order: it clears the checkout id and the cart, shows the order-success dialog whose
 * button runs CartNavigationTask mode 1, and marks the checkout as sent.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import java.util.Objects;

public final class CheckoutStartTask implements Runnable {
    public final int mode;
    public final CheckoutWebClient target;

    public CheckoutStartTask(CheckoutWebClient target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.alipayActive = false;
                return;
            default:
                Objects.requireNonNull(target);
                TextUtil.setCheckoutId(null);
                BelritoApplication.instance.clearCart();
                AlertHelper alertHelper = new AlertHelper(target.activity);
                alertHelper.showOrderSuccessDialog(new CartNavigationTask(target, 1));
                // Setting checkoutSent keeps a later CartNavigationTask mode 0 from sending
                // another status query.
                target.checkoutSent = true;
                return;
        }
    }
}
