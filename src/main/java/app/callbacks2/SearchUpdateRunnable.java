package app.callbacks2;

import app.events.FilterChangedEvent;

/**
 * Shared stateless instance; each run posts a new FilterChangedEvent.
 */
public final class SearchUpdateRunnable implements Runnable {

    public static final SearchUpdateRunnable INSTANCE = new SearchUpdateRunnable();

    @Override
    public void run() {
        re.c_2.b().f(new FilterChangedEvent());
    }

}
