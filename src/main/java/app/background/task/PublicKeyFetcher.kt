/*
 * Blocks the calling thread until a worker thread fills a shared PublicKeyResult or 30 seconds
 * pass. The lock and condition made here are shared with PendingTaskRunnable for this one call
 * only.
 */
package app.background.task

import app.util.PublicKeyResult
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Reads one value (a public key) from a JSON endpoint: a worker runs PendingTaskRunnable while the
 * caller waits for its signal.
 */
object PublicKeyFetcher {

    /** The value of key in the JSON at url, or null when it could not be read within 30 s. */
    @JvmStatic
    fun fetch(url: URL, key: String): String? {
        val result = PublicKeyResult()
        val lock = ReentrantLock()
        val condition = lock.newCondition()
        lock.withLock {
            // The worker signals under the same lock, so the signal cannot come before the await.
            Thread(PendingTaskRunnable(url, result, key, lock, condition)).start()
            // await releases the lock while waiting, so the worker can take it to signal. On
            // timeout the worker is not interrupted, and result.value is returned as it stands
            // then, null if still unset.
            condition.await(30, TimeUnit.SECONDS)
        }
        return result.value
    }
}
