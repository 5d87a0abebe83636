// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one chat of GET /api/chats with its messages. The getters keep the obfuscated names the app calls.
package io.swagger.client.model;

import java.util.List;

public class Chat {
    private String id;
    private List<Message> messages;
    private String itemId;
    private String type;
    private EnumValue status;
    private String title;

    /** id */
    public String a() {
        return id;
    }

    /** messages */
    public List<Message> b() {
        return messages;
    }

    /** itemId: the product the chat is about */
    public String c() {
        return itemId;
    }

    /** type */
    public String d() {
        return type;
    }

    /** status, e.g. OPEN, CLOSED */
    public EnumValue e() {
        return status;
    }

    /** title */
    public String f() {
        return title;
    }
}
