/*
 * Lists chat threads in a RecyclerView whose adapter reads the application's thread list. Every
 * onResume reloads them. Without a token the current list is shown at once. Otherwise a progress
 * view shows while BackgroundTask runs with the token. Its callback hops to the UI thread to hide
 * the progress, warn on failure and refresh the rows. The empty view follows the adapter's item
 * count after each refresh. The new-message button opens MessageScreenActivity with type "main"
 * and no threadId, so the screen starts a new conversation.
 */
package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;

import java.util.Locale;

import app.callback2.BackgroundTask;
import app.callbacks.AlertHelper;
import app.graphql.StorefrontCallback;
import app.listeners.OnClickDispatcher;

/**
 * The user's chat conversations with the store, loaded from the chat API into the app's chat threads
 * (BackgroundTask, ChatLoadCallback). A tap opens a thread, "new message" starts a conversation.
 */
public class ChatListScreen extends BelritoBaseActivity {

    public RecyclerView threadList;
    public View progressView;
    public View emptyView;
    public ChatListAdapter chatListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_list);
        threadList = findViewById(R.id.chatThreadList);
        progressView = findViewById(R.id.chatListProgress);
        emptyView = findViewById(R.id.chatListEmpty);
        findViewById(R.id.chatListBackButton).setOnClickListener(new OnClickDispatcher(this));
        findViewById(R.id.chatNewMessageButton).setOnClickListener(v -> {
            Intent intent = new Intent(this, MessageScreenActivity.class);
            intent.putExtra("type", "main");
            startActivity(intent);
        });
        threadList.setLayoutManager(new LinearLayoutManager(this));
        chatListAdapter = new ChatListAdapter(this);
        threadList.setAdapter(chatListAdapter);
    }

    /** Lists the threads each time the screen comes to the front, so a chat started meanwhile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        loadThreads();
    }

    /**
     * Loads the threads with the app's backend token; the answer may come on another thread. Without
     * a token nothing is asked: the threads this session has are listed, "new message" starts one.
     */
    private void loadThreads() {
        // TextUtils.isEmpty treats a null token the same as an empty one, and either counts as a
        // successful, empty-handed load.
        if (TextUtils.isEmpty(BelritoApplication.instance.token)) {
            showThreads(true);
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // runOnUiThread keeps showThreads on the main thread whether the callback fires during
        // run() or later from another thread.
        new BackgroundTask(BelritoApplication.instance.token,
                (StorefrontCallback) (success, args) -> runOnUiThread(() -> showThreads(success))).run();
    }

    /** Lists the threads loaded; a failed load (a failed call already reported by ChatLoadCallback, or no list) shows the warning. */
    private void showThreads(boolean success) {
        progressView.setVisibility(View.GONE);
        if (!success) {
            new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured),
                    getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
        }
        // The rows are rebound even after a failure, because the adapter reads the application's
        // list afresh and a reload may have replaced it.
        chatListAdapter.notifyDataSetChanged();
        // Checked after the notify, so the empty view matches what was just listed: 0 threads
        // shows it, 1 or more hides it.
        emptyView.setVisibility(chatListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
