// Stand-in for the Swagger-generated io.swagger.client.api classes of the app's REST backend client (not served anywhere): chats.
// The list call keeps the obfuscated name the app calls (c). Each call comes sync and async (answer to an ApiCallback).
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.util.List;

public class ChatEndpointsApi {
    private static final Type CHATS = new TypeToken<List<Chat>>() {}.getType();

    /** The client the calls go through (apiClient). */
    public final ApiClient a;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** GET /api/chats: the chats matching every filter given; null filters are left out. */
    public List<Chat> getChats(String deviceId, String itemId, String status, String type, DateTime updateDate,
                               String visitorId) throws ApiException {
        return a.execute((backend, body) -> backend.chats(deviceId, itemId, status, type, updateDate, visitorId),
                null, CHATS);
    }

    /** getChats, async. */
    public void c(String deviceId, String itemId, String status, String type, DateTime updateDate, String visitorId,
                  ApiCallback callback) throws ApiException {
        // Returns nothing rather than the OkHttp Call the generated client hands back.
        a.executeAsync((backend, body) -> backend.chats(deviceId, itemId, status, type, updateDate, visitorId),
                null, CHATS, callback);
    }

    /** POST /api/chats/{chatId}/messages: sends a message (a new chat when chatId is null; 404 for an unknown one). */
    public Message sendMessage(String chatId, Message message) throws ApiException {
        // A null chatId passes and starts a new chat, where the generated client throws
        // ApiException for a missing path parameter.
        return a.execute((backend, body) -> backend.sendMessage(chatId, body.getAsJsonObject()), message,
                Message.class);
    }

    public void sendMessageAsync(String chatId, Message message, ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.sendMessage(chatId, body.getAsJsonObject()), message,
                Message.class, callback);
    }
}
