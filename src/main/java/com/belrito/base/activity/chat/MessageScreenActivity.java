/*
 * Hosts a ChatScreen fragment for the thread given by the "threadId" extra, plus a form to write
 * to that thread. On send, a missing thread is first created in the application's list and shown.
 * Then a Message with the text, visitor id, userName and optional product id is sent
 * asynchronously, carrying a fresh request id header and the backend token. ChatApiCallback gets
 * the answer and inserts it through the same ChatScreen. The static state field tells whether this
 * screen is in front.
 */
package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.callbacks.RealmQueries;
import app.listeners.OnClickDispatcher;
import app.model.CatalogItem;
import app.model.ChatThread;
import app.ui.click.ClickDispatcher;
import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Message;

/**
 * Writing to the store (extra "type": "main" or "productDetail"), with the optional "productId" (the
 * product the user asks about, named on top and to the backend) and "threadId" (an open thread's
 * index in the app's chat threads; without it the first message starts a conversation). A user not
 * yet registered for chat also gives a name and email.
 */
public class MessageScreenActivity extends BelritoBaseActivity {

    /** 1 while the message screen is in front, else 0. */
    public static int state;

    public EditText nameInput;
    public EditText emailInput;
    public View emailError;
    public EditText messageInput;
    /** The name the user signs the message with. */
    public String userName;
    public String productId;
    public ChatScreen chatScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_message);
        nameInput = findViewById(R.id.chatNameInput);
        emailInput = findViewById(R.id.chatEmailInput);
        emailError = findViewById(R.id.chatEmailError);
        messageInput = findViewById(R.id.chatMessageInput);
        findViewById(R.id.chatCloseButton).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.chatSendButton).setOnClickListener(new OnClickDispatcher(this));
        productId = getIntent().getStringExtra("productId");
        if (productId != null) {
            // The product title is set only when a local product with that id exists; otherwise
            // the title view keeps its layout text.
            CatalogItem product = RealmQueries.findProductById(Realm.a0(), productId);
            if (product != null) {
                ((TextView) findViewById(R.id.chatProductTitle)).setText(product.name);
            }
        }
        if (BelritoApplication.instance.chatUserRegistered) {
            updateChatUser();
        }
        chatScreen = ChatScreen.newInstance(getIntent().getIntExtra("threadId", -1));
        // The fragment is created before any send is possible, and sendMessage relies on it for
        // threadId.
        replaceFragment(R.id.chatContainer, this, chatScreen, "chat", (short) 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        state = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset on pause, so state is 1 only between onResume and onPause.
        state = 0;
    }

    /** The chat user is known now (email stored): the email is no longer asked for. */
    public void updateChatUser() {
        emailInput.setVisibility(View.GONE);
        emailError.setVisibility(View.GONE);
    }

    /**
     * Sends the typed message to the open thread's chat (ChatApiCallback takes the answer). Without a
     * thread, a new one is listed first and the backend starts its chat with this message.
     */
    public void sendMessage() {
        String text = messageInput.getText().toString().trim();
        List<ChatThread> threads = BelritoApplication.instance.getChatThreads();
        // A new thread is appended and shown before sending, so chatScreen.threadId becomes its
        // index: with 3 threads already, the new one is index 3. Its title is the message text and
        // its id stays null.
        if (chatScreen.threadId < 0) {
            ChatThread thread = new ChatThread();
            thread.title = text;
            thread.messages = new ArrayList<>();
            threads.add(thread);
            chatScreen.showThread(threads.size() - 1);
        }
        // Read after the branch above, so threadId is never -1 here.
        ChatThread thread = threads.get(chatScreen.threadId);
        Message message = new Message();
        message.setText(text);
        message.setVisitorId(TextUtil.getVisitorId());
        message.setSender(userName);
        if (productId != null) {
            // Sent only when a product was given, and only the part TextUtil.extractId returns.
            message.setItemId(TextUtil.extractId(productId));
        }
        ChatEndpointsApi api = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
        // A fresh random id for each send; ChatApiCallback keeps it, so a failure can be reported
        // with the request it belongs to.
        String requestId = UUID.randomUUID().toString();
        api.a.b.put("x-shopney-request-id", requestId);
        api.a.l(BelritoApplication.instance.token);
        try {
            // thread.id serves both as the chat to send to and as the callback's chatId, so a null
            // id here is what triggers the chat-id lookup on success.
            api.sendMessageAsync(thread.id, message, new ChatApiCallback(chatScreen, thread, thread.id, message, requestId));
            // The input is cleared only when sendMessageAsync returned without an ApiException;
            // otherwise the typed text stays for another try.
            messageInput.setText("");
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
