// Stands in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, served only by
// Google's Maven): one message as delivered, read from the delivery intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            // The transport's own keys are not part of the message's data.
            if (!key.startsWith("google.") && !key.startsWith("gcm.") && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
    }

    /** The message's data payload, key to value. */
    public Map<String, String> getData() {
        return data;
    }
}
