/*
 * Posts a new FilterChangedEvent on the default EventBus each time it runs; INSTANCE can be shared
 * because the class holds no state.
 */
package app.callbacks2;

import app.events.FilterChangedEvent;

import org.greenrobot.eventbus.EventBus;

public final class SearchRefreshRunnable implements Runnable {

    public static final SearchRefreshRunnable INSTANCE = new SearchRefreshRunnable();

    @Override
    public void run() {
        EventBus.getDefault().post(new FilterChangedEvent());
    }

}
