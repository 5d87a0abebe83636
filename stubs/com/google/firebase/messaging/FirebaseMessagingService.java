// Stands in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging, served
// only by Google's Maven): the base of an app's messaging service. Each delivered intent becomes one
// onMessageReceived (or onNewToken) call on the service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseMessagingService extends EnhancedIntentService {
    /** The intent action an app's messaging service declares in its manifest. */
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    /** A data message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The install got a new registration token. */
    public void onNewToken(String token) {
    }

    @Override
    public Task<?> handleIntent(Intent intent) {
        // The library also routes sent, send-error and deleted-messages events to their own
        // callbacks and drops duplicate message ids. Here every other intent reaches
        // onMessageReceived.
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    /** Gives a service made by MessageDelivery its context, as the system does for a started service. */
    void attach(Context base) {
        attachBaseContext(base);
    }
}
