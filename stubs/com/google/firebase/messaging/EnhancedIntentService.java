// Stands in for com.google.firebase.messaging.EnhancedIntentService, the Firebase Cloud Messaging
// base service that handles each start intent as a task and stops once all tasks are done.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.tracking.TaskDispatcher;

import com.google.android.gms.tasks.Task;

public abstract class EnhancedIntentService extends Service {
    private final Object lock = new Object();
    private int lastStartId;
    private int runningTasks;

    /** Handles one start intent; the service stays up until the returned task completes. */
    public abstract Task<?> handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (lock) {
            lastStartId = startId;
            runningTasks++;
        }
        // The library runs handleIntent on a background executor. Here it runs on the calling
        // thread, inside onStartCommand.
        Task task = handleIntent(intent);
        // As in the library, completion is reported through TaskDispatcher type 15, which calls a().
        task.addOnCompleteListener(Runnable::run, new TaskDispatcher(this, intent));
        return START_REDELIVER_INTENT;
    }

    /** Marks the task for intent as finished and stops the service when none is left running. */
    public static void a(EnhancedIntentService service, Intent intent, Task<?> task) {
        synchronized (service.lock) {
            service.runningTasks--;
            if (service.runningTasks == 0) {
                service.stopSelfResult(service.lastStartId);
            }
        }
    }
}
