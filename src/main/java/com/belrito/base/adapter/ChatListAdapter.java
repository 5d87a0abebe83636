/*
 * Binds each chat thread of the application's list to a row with its title and the text of its
 * last message. The list is re-read on every call, so a replaced list is picked up. Rows post a
 * tap to MultiTaskRunnable and a long-press to DispatchRunnable. handleThread opens
 * MessageScreenActivity with type "main" and the row's position as threadId. Each ViewHolder's
 * onLongClick shows the full title and last message in an info dialog.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.chat.MessageScreenActivity;

import java.util.List;

import app.callbacks.AlertHelper;
import app.dispatch.DispatchRunnable;
import app.model.ChatThread;
import app.tasks2.MultiTaskRunnable;

/**
 * The app's chat threads (BelritoApplication's list, read afresh: a reload replaces it), each with
 * its title and last message.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    public final Activity activity;

    public ChatListAdapter(Activity activity) {
        this.activity = activity;
    }

    private static List<ChatThread> threads() {
        return BelritoApplication.instance.getChatThreads();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_thread, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatThread thread = threads().get(position);
        // The holder keeps the thread it was last bound to, so its click handlers act on the
        // current thread after recycling.
        holder.thread = thread;
        holder.titleView.setText(thread.title);
        holder.lastMessageView.setText(lastMessage(thread));
    }

    @Override
    public int getItemCount() {
        return threads().size();
    }

    /** Opens the thread at position of the app's chat threads in the message screen. */
    public void handleThread(ChatThread thread, int position) {
        Intent intent = new Intent(activity, MessageScreenActivity.class);
        intent.putExtra("type", "main");
        // The position is the thread's index in the application's list, the same index
        // ChatScreen.showThread reads.
        intent.putExtra("threadId", position);
        activity.startActivity(intent);
    }

    private static String lastMessage(ChatThread thread) {
        // A null or empty message list gives an empty string; otherwise the text of the last
        // message, for example the third of three.
        return thread.messages == null || thread.messages.isEmpty() ? ""
                : thread.messages.get(thread.messages.size() - 1).text;
    }

    /** One thread row: a tap opens it (MultiTaskRunnable), a long-press shows it whole (DispatchRunnable). */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView lastMessageView;
        public ChatThread thread;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.chatThreadTitle);
            lastMessageView = itemView.findViewById(R.id.chatThreadLastMessage);
            // thread and getAdapterPosition() are read when the tap happens, not when the holder
            // is built, so a recycled row passes its current thread and position.
            itemView.setOnClickListener(v -> v.post(new MultiTaskRunnable(ChatListAdapter.this, thread, getAdapterPosition())));
            itemView.setOnLongClickListener(v -> {
                v.post(new DispatchRunnable(this, v));
                // Returning true consumes the long-press, so no tap is delivered after it.
                return true;
            });
        }

        /** Shows the thread's whole title with its last message, which the row cuts short. */
        public void onLongClick(View view) {
            new AlertHelper(view.getContext()).showInfoDialog(null, thread.title, lastMessage(thread), null, null, false);
        }
    }
}
