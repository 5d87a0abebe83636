/*
 * Receives the backend's answer to one sent chat message. On success, a first message (chatId
 * null) triggers a lookup of the new chat's id by fetching the visitor's chats and finding the one
 * that holds the sent message. That id is stored on the thread, and then the message is inserted
 * through ChatInsertTask. On failure, the exception, status code, original message and request id
 * are posted to the main looper in a ChatTaskRunnable. findChatId calls the API synchronously
 * inside onSuccess, so it runs on whichever thread delivers the answer.
 */
package com.belrito.base.activity.chat;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.List;
import java.util.Map;

import app.chat.task.ChatTaskRunnable;
import app.model.ChatThread;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

/**
 * The answer to sending message to chat chatId (null: the message starts a new chat) from the thread
 * open in chatScreen. The message the backend stored goes into the thread (ChatInsertTask); a
 * failure is reported and shown on the main thread (ChatTaskRunnable).
 */
public final class ChatApiCallback implements ApiCallback {

    public final ChatScreen chatScreen;
    public final ChatThread thread;
    public final String chatId;
    public final Message message;
    /** The x-shopney-request-id the message was sent with. */
    public final String requestId;

    public ChatApiCallback(ChatScreen chatScreen, ChatThread thread, String chatId, Message message, String requestId) {
        this.chatScreen = chatScreen;
        this.thread = thread;
        this.chatId = chatId;
        this.message = message;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        Message sent = (Message) result;
        if (chatId == null) {
            // Set before the insert, so later sends from this thread go to the found chat. It
            // stays null when nothing matched or the lookup failed, and the next send then again
            // passes no chat id.
            thread.id = findChatId(sent);
        }
        new ChatInsertTask(chatScreen).insert(sent);
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new ChatTaskRunnable(this, chatId, message, e, requestId, statusCode));
    }

    /** The id of the chat the backend started with sent, so the thread's next messages go to it. */
    private static String findChatId(Message sent) {
        try {
            // The chats are filtered by sent.f(), the same value ChatInsertTask stores as
            // visitorId; every other filter is left null.
            List<Chat> chats = new ChatEndpointsApi(BelritoApplication.instance.apiClient)
                    .getChats(null, null, null, null, null, sent.f());
            for (Chat chat : chats) {
                for (Message message : chat.b()) {
                    // A chat matches when any of its messages has the same b() as the sent
                    // message; the first matching chat wins.
                    if (sent.b().equals(message.b())) {
                        return chat.a();
                    }
                }
            }
        } catch (ApiException e) {
            // A failed lookup is only logged; the method then falls through and returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upload and download progress are ignored; only the final success or failure matters here.
     */
    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}
