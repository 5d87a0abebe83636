/*
 * Lets tests block until work finished on other threads has reached the main thread, by repeatedly
 * running the Robolectric main looper and checking a condition.
 */
package com.belrito;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waiting in tests for answers that come from other threads (the local Storefront, the backend). */
public final class Waits {
    private Waits() {
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the looper runs, so a condition that already holds
        // returns at once; a timeout fails through JUnit's fail, which throws and ends the loop.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the tasks other threads have posted to the main looper, then sleeps 10 ms to
            // give those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
