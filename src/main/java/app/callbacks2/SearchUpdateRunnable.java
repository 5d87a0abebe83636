/*
 * Posts a new FilterChangedEvent on the default EventBus each time it runs, as
 * SearchRefreshRunnable does; INSTANCE holds no state.
 */
package app.callbacks2;

import app.events.FilterChangedEvent;

import org.greenrobot.eventbus.EventBus;

public final class SearchUpdateRunnable implements Runnable {

    public static final SearchUpdateRunnable INSTANCE = new SearchUpdateRunnable();

    @Override
    public void run() {
        EventBus.getDefault().post(new FilterChangedEvent());
    }

}
