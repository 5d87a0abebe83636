package app.callbacks2;

import app.events.FilterChangedEvent;

/**
 * Shared stateless instance; each run posts a new FilterChangedEvent.
 */
public final class SearchRefreshRunnable implements Runnable {

    public static final SearchRefreshRunnable INSTANCE = new SearchRefreshRunnable();

    @Override
    public void run() {
        re.c_2.b().f(new FilterChangedEvent());
    }

}
