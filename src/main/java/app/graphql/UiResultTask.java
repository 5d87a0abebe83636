/*
 * Wraps the initial-data listener in a Runnable so the load can be posted to the main thread. run
 * only forwards the listener's repository.
 */
package app.graphql;

/**
 * Runs on the main thread once the initial data's social accounts are saved: the initial data is
 * loaded.
 */
public final class UiResultTask implements Runnable {
    public final ShopifyRepository.InitialDataListener listener;

    public UiResultTask(ShopifyRepository.InitialDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ShopifyRepository.onInitialDataLoaded(listener.repo);
    }
}
