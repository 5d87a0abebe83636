/*
 * Runnable that each finished request of a batch runs once; the shared AtomicInteger keeps the
 * count exact when requests finish on different threads.
 */
package app.callbacks2;

import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks.ProgressHolder;

/**
 * Counts one finished request of a batch that shares counter; the holder hears once, when the
 * last of total requests is in. Like a failed request, a finished one reports true.
 */
public final class CountingResultTask implements Runnable {
    public final AtomicInteger counter;
    public final boolean success;
    public final int total;
    public final ProgressHolder holder;

    public CountingResultTask(AtomicInteger counter, boolean success, int total, ProgressHolder holder) {
        this.counter = counter;
        this.success = success;
        this.total = total;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Only the run that brings the count to exactly total reports. With total 3, runs one and
        // two do nothing and run three calls onResult(true); later runs never report again, and a
        // total of 0 never reports.
        if (counter.incrementAndGet() == total) {
            holder.onResult(true);
        }
    }
}
