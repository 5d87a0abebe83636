// Stands in for com.google.android.gms.tasks.TaskCompletionSource (Google Play services tasks).
package com.google.android.gms.tasks;

/** The producer side of a Task: completes it once with a result or an exception. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    /** Throws IllegalStateException when the task is already complete. */
    public void setResult(TResult result) {
        if (!task.complete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Returns false, changing nothing, when the task is already complete. */
    public boolean trySetResult(TResult result) {
        return task.complete(result, null);
    }

    /** Throws IllegalStateException when the task is already complete. */
    public void setException(Exception e) {
        if (!task.complete(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
