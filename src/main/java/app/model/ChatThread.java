/*
 * A plain field holder with public mutable fields, not stored in Realm.
 */
package app.model;

import java.util.List;

/**
 * A chat conversation loaded from the chat API, with its messages in order.
 */
public class ChatThread {
    public String id;
    public String title;
    public String type;
    public List<ChatMessage> messages;
}
