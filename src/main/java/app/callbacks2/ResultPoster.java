/*
 * Carries a success flag to a FilterAdapterHolder as a Runnable: nothing happens until it is run,
 * and then onComplete gets the flag captured at construction, on the thread that runs it.
 */
package app.callbacks2;

import app.callbacks.FilterAdapterHolder;

/**
 * Tells the holder, on the thread it is posted to, whether the work finished well. The int is the
 * poster's kind and changes nothing.
 */
public final class ResultPoster implements Runnable {
    public final boolean success;
    public final FilterAdapterHolder holder;
    public final int kind;

    public ResultPoster(boolean success, FilterAdapterHolder holder, int kind) {
        this.success = success;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.onComplete(success);
    }
}
