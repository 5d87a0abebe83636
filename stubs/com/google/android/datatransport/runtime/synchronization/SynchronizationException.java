// Stands in for com.google.android.datatransport.runtime.synchronization.SynchronizationException
// (Google's event-upload transport): thrown when the event store's lock cannot be taken.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
