/*
 * Converts a chat API Message into the app's ChatMessage, copying its fields one by one. It then
 * posts a DispatchRunnable with the result to the main looper, so the thread and list are changed
 * on the main thread whichever thread calls insert. ChatApiCallback uses it for sent messages and
 * ChatScreen for pushed ones.
 */
package com.belrito.base.activity.chat;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.TextUtil;

import app.dispatch.DispatchRunnable;
import app.model.ChatMessage;
import io.swagger.client.model.Message;

/**
 * Puts a message into the thread open in screen: DispatchRunnable adds it to the thread and the
 * list on the main thread.
 */
public final class ChatInsertTask {

    public final ChatScreen screen;

    public ChatInsertTask(ChatScreen screen) {
        this.screen = screen;
    }

    /** Inserts message, as the chat API gives it; may be called on any thread. */
    public void insert(Message message) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.id = message.b();
        chatMessage.type = message.c();
        // Null text and null status both become empty strings; every other field is copied as
        // given, null included.
        chatMessage.text = message.m() != null ? message.m() : "";
        chatMessage.status = message.o() != null ? message.o().getValue() : "";
        chatMessage.visitorId = message.f();
        chatMessage.agentId = message.h();
        chatMessage.attachmentUrl = message.d();
        chatMessage.sender = message.g();
        chatMessage.receiver = message.i();
        chatMessage.time = TextUtil.normalize(message.l());
        chatMessage.attachments = message.a();
        // The runnable is posted rather than run, so insert returns before the message appears in
        // the list.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, chatMessage));
    }
}
