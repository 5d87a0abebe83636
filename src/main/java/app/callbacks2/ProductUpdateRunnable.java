/*
 * Posts a new ProductUpdatedEvent on the default EventBus each time it runs; INSTANCE can be
 * shared because the class has no fields.
 */
package app.callbacks2;

import app.events.ProductUpdatedEvent;

public final class ProductUpdateRunnable implements Runnable {

    public static final ProductUpdateRunnable INSTANCE = new ProductUpdateRunnable();

    @Override
    public void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ProductUpdatedEvent());
    }

}
