/*
 * Turns a chat-list API response into ChatThread and ChatMessage objects, stores them as the
 * application's chat list, and reports the outcome through the StorefrontCallback. On failure, it
 * builds a context string from the device id and a visitor id, sends it to ErrorReporter with the
 * request tag, and reports false. On success, the list is replaced before UpdateEvent is posted,
 * so subscribers that read application.chats see the new threads. Each response ends in exactly
 * one onResult call.
 */
package app.callbacks;

import app.graphql.StorefrontCallback;
import app.graphql.ErrorReporter;

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import app.model.ChatMessage;
import app.model.ChatThread;
import app.model.CustomerAccount;

import io.realm.m0_2;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import org.greenrobot.eventbus.EventBus;

import events.UpdateEvent;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatLoadCallback implements ApiCallback {

    /**
     * deviceId and requestTag are used only in the failure report; callback receives the result of
     * every response.
     */
    public final String deviceId;
    public final String requestTag;
    public final StorefrontCallback callback;

    public ChatLoadCallback(String deviceId, String requestTag, StorefrontCallback callback) {
        this.deviceId = deviceId;
        this.requestTag = requestTag;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // The visitor id comes from the stored account's email when a settings record exists;
        // otherwise it comes from the "email" preference, and it is an empty string when that
        // preference is unset.
        CustomerAccount appSettings = RealmQueries.findFirstAppSettings(m0_2.a0());

        String visitorId = appSettings == null ?
                BelritoApplication.instance.preferences.getString("email", "")
                : appSettings.getEmail();

        // Only deviceId and visitorId carry values in this report; the other keys are concatenated
        // with null and print as the text null.
        ErrorReporter.report(
                "deviceId:" +
                        deviceId +
                        ", itemId:" +
                        null +
                        ", status:" +
                        null +
                        ", type:" +
                        null +
                        ", updateDate:" +
                        null +
                        ", visitorId:" +
                        visitorId,
                e,
                "Storefront",
                "/api/chats",
                requestTag);

        callback.onResult(false);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        // The cast is unchecked, so a result of another type throws before any state is changed.
        List<io.swagger.client.model.Chat> swaggerChats = (List<io.swagger.client.model.Chat>) result;

        // A null list counts as failure; an empty list succeeds and sets application.chats to an
        // empty list.
        if (swaggerChats != null) {
            BelritoApplication application = BelritoApplication.instance;
            List<ChatThread> chats = new ArrayList<>();
            for (Chat swaggerChat : swaggerChats) {
                ChatThread chat = new ChatThread();
                chat.id = swaggerChat.a();

                chat.title = swaggerChat.f();

                if (swaggerChat.c() != null) {
                    swaggerChat.c().toString();
                }

                List<io.swagger.client.model.Message> messages = swaggerChat.b();
                List<ChatMessage> chatMessages = new ArrayList<>();
                for (Message swaggerMessage : messages) {
                    ChatMessage message = new ChatMessage();
                    // Missing text becomes an empty string, so message.text is never null.
                    if (swaggerMessage.m() != null) {
                        message.text = swaggerMessage.m().toString();
                    } else {
                        message.text = "";
                    }
                    message.id = swaggerMessage.b();
                    message.type = swaggerMessage.c();
                    // Each timestamp is wrapped in a DateTime only when present; an absent value
                    // stays null.
                    message.createDate = swaggerMessage.n() == null ? null : new DateTime(swaggerMessage.n());
                    message.updateDate = swaggerMessage.e() == null ? null : new DateTime(swaggerMessage.e());
                    // The status is stored as its getValue string, or as an empty string when
                    // absent.
                    message.status = swaggerMessage.o() != null ? swaggerMessage.o().getValue() : "";
                    message.visitorId = swaggerMessage.f();
                    message.agentId = swaggerMessage.h();
                    message.attachmentUrl = swaggerMessage.d();
                    message.sender = swaggerMessage.g();
                    message.receiver = swaggerMessage.i();
                    message.subject = swaggerMessage.j();
                    message.body = swaggerMessage.k();
                    message.time = TextUtil.normalize(swaggerMessage.l());
                    message.attachments = swaggerMessage.a();
                    chatMessages.add(message);
                }
                chat.messages = chatMessages;
                if (swaggerChat.e() != null) {
                    swaggerChat.e().getValue();
                }
                chat.type = swaggerChat.d();
                chats.add(chat);
            }
            // The whole list is replaced rather than merged, so threads missing from this response
            // are dropped.
            application.chats = chats;
            EventBus.getDefault().post(new UpdateEvent("update"));

            // The empty second argument goes with the success flag; only the failure paths call
            // onResult with the flag alone.
            callback.onResult(true, "");
        } else {
            callback.onResult(false);
        }
    }

    /**
     * This callback and d take no action on the byte counts they receive.
     */
    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void d(long bytesWritten, long contentLength, boolean done) {

    }
}
