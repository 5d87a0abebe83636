/*
 * Turns each incoming push into a chat update or a notification. onMessageReceived drops silent
 * pushes, hands a chat message to a showing chat screen on the main thread, and otherwise copies
 * the push's fields into a PushPayload. targetOf picks the intent the notification opens, and a
 * PushNotificationHelper holding that intent shows it, either at once or, for a push with an
 * image, through a ChatTaskRunnable. The service keeps no state between messages; targetOf reads
 * the preview token from the preferences on every call.
 */
package com.belrito.base.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.util.TextUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.callbacks.PushNotificationHelper;
import app.chat.task.ChatTaskRunnable;
import app.dispatch.DispatchRunnable;
import app.model.PushPayload;
import app.model.ScanNotificationIntent;
import app.util.PublicKeyResult;

/**
 * The app's push messages: each one that is not "silent" shows a notification with its "title"
 * and "message"; opening it shows the screen the message names (a product by
 * "shopifyProductUniqueId", a category by "shopifyCategoryUniqueId", else the app's start), with
 * the push as extra "pushPayload". A push with an "imageUrl" shows that picture too.
 */
public class BelritoMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // Only the exact text "true" silences a push; "TRUE" or "1" still shows a notification.
        if ("true".equals(data.get("silent"))) {
            return;
        }
        // A chat message ("chatMessage", as the chat API sends it) goes into the chat screen in front.
        if (data.get("chatMessage") != null && ChatScreen.shown != null) {
            // onMessageReceived runs off the main thread, so the hand-over to the chat screen is
            // posted to the main looper. A chat message that arrives while no chat screen shows
            // falls through and becomes a normal notification.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(ChatScreen.shown, data.get("chatMessage")));
            return;
        }
        PushPayload payload = new PushPayload();
        payload.title = data.get("title");
        payload.message = data.get("message");
        payload.imageUrl = data.get("imageUrl");
        payload.notificationId = data.get("notificationId");
        Intent target = targetOf(this, data);
        target.putExtra("pushPayload", payload);
        // The service is not an activity, so the screen needs NEW_TASK to start; CLEAR_TOP drops
        // screens above an existing instance of the target.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Pushes with the same notificationId get the same id: two pushes with "promo" both use
        // "promo".hashCode(). Without one, the current time in milliseconds is used, cast to int
        // and so possibly negative.
        int id = payload.notificationId != null ? payload.notificationId.hashCode() : (int) System.currentTimeMillis();
        PushNotificationHelper helper = new PushNotificationHelper(this);
        helper.target = target;
        if (!TextUtils.isEmpty(payload.imageUrl)) {
            // A push with a picture is shown once the picture has loaded (ChatTaskRunnable -> NotificationImageTarget).
            new Handler(Looper.getMainLooper()).post(new ChatTaskRunnable(helper, payload.imageUrl, payload.title,
                    payload.message, new PublicKeyResult(), id));
        } else {
            helper.showNotification(payload.title, payload.message, null, null, id);
        }
    }

    /** The screen a push names; in a store preview, the preview app's launch screen carrying the push on. */
    static Intent targetOf(Context context, Map<String, String> data) {
        // A non-empty previewAccessToken means a store preview: every data entry is copied as a
        // string extra, ScanNotificationIntent builds the intent from them, and the product and
        // category checks below are skipped.
        if (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("previewAccessToken", ""))) {
            Intent push = new Intent();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                push.putExtra(entry.getKey(), entry.getValue());
            }
            return new ScanNotificationIntent(push).intent;
        }
        String product = data.get("shopifyProductUniqueId");
        String category = data.get("shopifyCategoryUniqueId");
        if (!TextUtils.isEmpty(product)) {
            String productId = TextUtil.encodeProductId(product);
            Intent intent = new Intent(context, TextUtil.getActivityClass("productDetail", true));
            intent.putExtra("productId", productId);
            intent.putExtra("productIdList", new String[]{productId});
            return intent;
        }
        if (!TextUtils.isEmpty(category)) {
            Intent intent = new Intent(context, TextUtil.getActivityClass("category", false));
            intent.putExtra("categoryId", TextUtil.encodeId(category));
            return intent;
        }
        // With neither id set, the push opens the app's own launch intent.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
