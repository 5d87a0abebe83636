/*
 * Bridges the image loader and PushNotificationHelper. It holds the notification's texts, id and
 * link result until the picture arrives, then posts the notification with it.
 */
package app.callbacks;

import android.graphics.Bitmap;

import app.util.PublicKeyResult;
import target.ImageTarget;
import transition.ImageTransition;

/**
 * Receives a push notification's picture and then shows the notification through the helper.
 */
public class NotificationImageTarget extends ImageTarget {
    public final PushNotificationHelper helper;
    public final String title;
    public final String message;
    /** Its value, when set, is the link the notification opens. */
    public final PublicKeyResult result;
    public final int notificationId;

    public NotificationImageTarget(PushNotificationHelper helper, String title, String message, PublicKeyResult result,
                                   int notificationId) {
        this.helper = helper;
        this.title = title;
        this.message = message;
        this.result = result;
        this.notificationId = notificationId;
    }

    @Override
    public void onResourceReady(Object resource, ImageTransition transition) {
        // resource must be a Bitmap. result.value is read now, not at construction, so a link set
        // afterwards is still used; if it is null, the helper falls back to its target or the
        // app's launch screen.
        helper.showNotification(title, message, (Bitmap) resource, result.value, notificationId);
    }
}
