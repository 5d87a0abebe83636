// Stands in for the delivery side of Firebase Cloud Messaging (Google Play services, which hands each
// message to the app's messaging service; not available here). A caller gives it a data message and it
// delivers it, in this process, to the service the app's manifest declares for
// com.google.firebase.MESSAGING_EVENT. Nothing is sent or received over the network.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.Map;

import app.belrito.tasks.DeferredAction;

public final class MessageDelivery {
    private static boolean proxyConfigured;

    private MessageDelivery() {
    }

    /** Delivers one data message to the app's messaging service, as a message from the server would arrive. */
    public static void deliver(Context context, Map<String, String> data) {
        Context app = context.getApplicationContext();
        if (!proxyConfigured) {
            // As the library does when messaging starts (DeferredAction kind 0): notification messages are
            // shown by Play services only where it can proxy them; with none here, the app shows its own.
            new DeferredAction(app, false, new TaskCompletionSource<Object>()).run();
            proxyConfigured = true;
        }
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("The app declares no service for " + intent.getAction());
        }
        FirebaseMessagingService service;
        try {
            // Each call makes a fresh service object, where Android reuses a service that is
            // already running.
            service = (FirebaseMessagingService) Class.forName(services.get(0).serviceInfo.name)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + services.get(0).serviceInfo.name, e);
        }
        service.attach(app);
        service.onCreate();
        // Android would deliver through onStartCommand. Here handleIntent runs on the caller's
        // thread, so no start id is counted and onDestroy never runs.
        service.handleIntent(intent);
    }
}
