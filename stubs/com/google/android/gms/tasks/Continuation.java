// Stands in for com.google.android.gms.tasks.Continuation (Google Play services tasks).
package com.google.android.gms.tasks;

/** Turns a finished task into the result of the task returned by Task.continueWith. */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
