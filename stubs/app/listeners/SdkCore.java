// Stands in for the Facebook SDK's core (FacebookSdk.getExecutor, relocated here as
// app.listeners.SdkCore): the executor the SDK runs its background work on.
package app.listeners;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkCore {
    /**
     * A cached pool of daemon threads; the Facebook SDK defaults to
     * AsyncTask.THREAD_POOL_EXECUTOR.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "sdk-worker");
        thread.setDaemon(true);
        return thread;
    });

    private SdkCore() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
