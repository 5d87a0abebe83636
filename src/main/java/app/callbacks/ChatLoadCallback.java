package app.callbacks;

import app.graphql.ArticleCallback;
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

    public final String deviceId;
    public final String requestTag;
    public final ArticleCallback callback;

    public ChatLoadCallback(String deviceId, String requestTag, ArticleCallback callback) {
        this.deviceId = deviceId;
        this.requestTag = requestTag;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        CustomerAccount appSettings = RealmQueries.findFirstAppSettings(m0_2.a0());

        String visitorId = appSettings == null ?
                BelritoApplication.instance.preferences.getString("email", "")
                : appSettings.getEmail();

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
        List<io.swagger.client.model.Chat> swaggerChats = (List<io.swagger.client.model.Chat>) result;

        if (swaggerChats != null) {
            BelritoApplication application = BelritoApplication.instance;
            List<ChatThread> chats = new ArrayList<>();
            for (Chat c : swaggerChats) {
                ChatThread chat = new ChatThread();
                chat.id = c.a();

                chat.title = c.f();

                if (c.c() != null) {
                    c.c().toString();
                }

                List<io.swagger.client.model.Message> messages = c.b();
                List<ChatMessage> chatMessages = new ArrayList<>();
                for (Message m : messages) {
                    ChatMessage message = new ChatMessage();
                    if (m.m() != null) {
                        message.text = m.m().toString();
                    } else {
                        message.text = "";
                    }
                    message.id = m.b();
                    message.type = m.c();
                    message.createDate = m.n() == null ? null : new DateTime(m.n());
                    message.updateDate = m.e() == null ? null : new DateTime(m.e());
                    message.status = m.o() != null ? m.o().getValue() : "";
                    message.visitorId = m.f();
                    message.agentId = m.h();
                    message.attachmentUrl = m.d();
                    message.sender = m.g();
                    message.receiver = m.i();
                    message.subject = m.j();
                    message.body = m.k();
                    message.time = TextUtil.normalize(m.l());
                    message.attachments = m.a();
                    chatMessages.add(message);
                }
                chat.messages = chatMessages;
                if (c.e() != null) {
                    c.e().getValue();
                }
                chat.type = c.d();
                chats.add(chat);
            }
            application.chats = chats;
            EventBus.getDefault().post(new UpdateEvent("update"));

            callback.onResult(true, "");
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void d(long bytesWritten, long contentLength, boolean done) {

    }
}
