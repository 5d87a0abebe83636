/*
 * A plain field holder, not a Realm model. Dates are Joda DateTime values, and attachments is a
 * list kept alongside the single attachmentUrl.
 */
package app.model;

import org.joda.time.DateTime;

import java.util.List;

/**
 * One message of a ChatThread, copied from the chat API's message.
 */
public class ChatMessage {
    public String id;
    public String type;
    public String text;
    public DateTime createDate;
    public DateTime updateDate;
    public String status;
    public String visitorId;
    public String agentId;
    public String attachmentUrl;
    public String sender;
    public String receiver;
    public String subject;
    public String body;
    public String time;
    public List<String> attachments;
}
