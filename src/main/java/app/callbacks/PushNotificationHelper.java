/*
 * showNotification builds one notification per call. It ensures the channel on Android O and
 * later, picks the intent a tap opens, attaches the picture when given and posts under id. target
 * can be set at any time and is read on each call; NotificationImageTarget calls in once a picture
 * has loaded.
 */
package app.callbacks;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.belrito.base.R;

/**
 * Shows the app's push notifications; one that carries a picture is shown once the picture has
 * loaded (app.chat.task.ChatTaskRunnable and NotificationImageTarget).
 */
public class PushNotificationHelper {
    /**
     * Channel id for every notification; the channel's shown name comes from
     * R.string.content_push_channel.
     */
    private static final String CHANNEL_ID = "belrito_push";

    public final Context context;
    /** The screen a tap opens when no link is given; the app's start when null. */
    public Intent target;

    public PushNotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Posts a notification under id with title, message and picture (none when null). A tap opens
     * link when it is set, target otherwise, else the app.
     */
    public void showNotification(String title, String message, Bitmap picture, String link, int id) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every call keeps an existing channel with this id and the
            // user's settings for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.content_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Choice order: a non-empty link opens as ACTION_VIEW, else the stored target, else the
        // app's launch intent. E.g. a null link with target unset opens the launch intent.
        Intent target = !TextUtils.isEmpty(link) ? new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                : this.target != null ? this.target
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The flag is added to the chosen Intent itself, so a stored target keeps
        // FLAG_ACTIVITY_NEW_TASK after this call.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (picture != null) {
            // The picture is both the large icon and the expanded big picture.
            builder.setLargeIcon(picture).setStyle(new Notification.BigPictureStyle().bigPicture(picture));
        }
        builder.setSmallIcon(R.drawable.content_push_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, target,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Posting again with the same id replaces the notification shown under it.
        manager.notify(id, builder.build());
    }
}
