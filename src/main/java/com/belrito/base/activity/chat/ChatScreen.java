/*
 * Shows one thread's messages through a MessageAdapter built on that thread's own list from the
 * application's chat threads. showThread can be called again to switch threads, as
 * MessageScreenActivity does when a first message creates a thread. The static shown field points
 * at the resumed instance, so a chat push can reach it. handleMessage parses a pushed JSON
 * message, inserts it via ChatInsertTask and, for a discount message, also shows a dialog.
 */
package com.belrito.base.activity.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.fragment.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.AlertHelper;
import app.dispatch.DispatchRunnable;
import app.model.ChatMessage;
import imageloader.ImageLoader;
import io.swagger.client.model.Message;
import target.ImageTarget;
import transition.ImageTransition;

/**
 * The messages of one chat thread, oldest first, in messageList. threadId is the thread's index in
 * the app's chat threads, -1 while the conversation has not started.
 */
public class ChatScreen extends BaseFragment {

    public RecyclerView messageList;
    public MessageAdapter messageAdapter;
    public int threadId = -1;
    /** The chat screen in front, which a chat push is handed to; null when none is. */
    public static ChatScreen shown;

    /** A screen for the thread at threadId (-1: none yet). */
    public static ChatScreen newInstance(int threadId) {
        ChatScreen screen = new ChatScreen();
        Bundle args = new Bundle();
        args.putInt("threadId", threadId);
        screen.setArguments(args);
        return screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment_messages, container, false);
        messageList = view.findViewById(R.id.chatMessageList);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Read with a default of -1, so a screen created without newInstance shows an empty
        // conversation.
        showThread(getArguments().getInt("threadId", -1));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static, so it keeps pointing at this fragment until onPause clears it.
        shown = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The check stops a screen that pauses late from clearing another screen that has already
        // resumed and taken over shown.
        if (shown == this) {
            shown = null;
        }
    }

    /** Shows the thread at threadId of the app's chat threads (no messages for -1), at its last message. */
    public void showThread(int threadId) {
        this.threadId = threadId;
        // threadId must be -1 or a valid index into the chat threads. A negative value gives a new
        // empty list that belongs to no thread.
        List<ChatMessage> messages = threadId < 0 ? new ArrayList<>()
                : BelritoApplication.instance.getChatThreads().get(threadId).messages;
        // A new adapter on every call shares the thread's list object itself, so messages added to
        // that list appear once the adapter is notified.
        messageAdapter = new MessageAdapter(this, messages);
        messageList.setAdapter(messageAdapter);
        // Jumps to the last index: with 5 messages it scrolls to index 4, the newest.
        messageList.scrollToPosition(messages.size() - 1);
    }

    /**
     * A message that arrived for the open thread (a push's data: the message as the chat API sends
     * it, as JSON). It goes into the thread; a discount message also shows the discount dialog.
     */
    public void handleMessage(String message) {
        // The JSON must be shaped like the chat API's Message; Gson leaves any field the JSON
        // lacks at null.
        Message received = new Gson().fromJson(message, Message.class);
        // Inserted before the type check, so the message reaches the thread whatever its type.
        new ChatInsertTask(this).insert(received);
        // c() is the value ChatInsertTask stores as type. The comparison is exact and
        // case-sensitive, and a null type never matches.
        if ("DISCOUNT".equals(received.c())) {
            new AlertHelper(getContext()).showDiscountDialog();
        }
    }

    /** The thread's messages: the user's on the right, the store's (sent by its agent) on the left. */
    public static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        public final ChatScreen screen;
        /** The thread's own message list, so a message added to the thread is the adapter's last. */
        public final List<ChatMessage> messages;

        public MessageAdapter(ChatScreen screen, List<ChatMessage> messages) {
            this.screen = screen;
            this.messages = messages;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ChatMessage message = messages.get(position);
            // From the store only when agentId is set and equals sender; a null agentId or any
            // other sender puts the message on the right (END).
            boolean fromStore = message.agentId != null && message.agentId.equals(message.sender);
            ((LinearLayout) holder.itemView).setGravity(fromStore ? Gravity.START : Gravity.END);
            holder.textView.setText(message.text);
            holder.timeView.setText(message.time);
            // A null or empty attachment URL hides the image, so a recycled row never shows an
            // image view for a message without one.
            if (TextUtils.isEmpty(message.attachmentUrl)) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.with(screen.getContext()).load(message.attachmentUrl).into(new ImageTarget() {
                    @Override
                    public void onResourceReady(Object resource, ImageTransition transition) {
                        // The loaded resource is cast to Bitmap and handed, with this holder, to a
                        // DispatchRunnable that is run in place rather than posted.
                        new DispatchRunnable(holder, (Bitmap) resource).run();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /** One message: its text, time and attached image. */
        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView textView;
            public final TextView timeView;
            public final ImageView imageView;

            public Holder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.chatMessageText);
                timeView = itemView.findViewById(R.id.chatMessageTime);
                imageView = itemView.findViewById(R.id.chatMessageImage);
            }
        }
    }
}
