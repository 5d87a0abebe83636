// Stands in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging):
// hands out a registration token made on this device and contacts no server.
package com.google.firebase.messaging;

import app.dispatch.DispatchRunnable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** Auto-init setting; on unless the app turns it off, as in the library. */
    public final AutoInit g = new AutoInit();

    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Completes with this install's token. The library runs the fetch as DispatchRunnable kind 7
     * on its worker; here it runs on the calling thread, and the task's listeners still run on
     * the main thread.
     */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new DispatchRunnable(this, source).run();
        return source.getTask();
    }

    /**
     * The blocking token fetch: the token made on the first call, the same one afterwards.
     */
    public synchronized String a() {
        if (token == null) {
            // The library gets the token from the messaging servers. Here it is a random UUID
            // without dashes, held in memory, so each process gets another.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }

    public static final class AutoInit {
        private volatile boolean enabled = true;

        /** Whether token auto-init is enabled. */
        public boolean b() {
            return enabled;
        }
    }
}
