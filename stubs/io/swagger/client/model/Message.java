// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one chat message, as listed with its chat and as sent to POST /api/chats/{chatId}/messages (the backend fills in
// id, dates and status). The getters keep the obfuscated names the app calls.
package io.swagger.client.model;

import com.google.gson.Gson;

import java.util.List;

public class Message {
    private List<String> attachments;
    private String id;
    private String type;
    private String attachmentUrl;
    private String updateDate;
    private String visitorId;
    private String sender;
    private String agentId;
    private String receiver;
    private String subject;
    private String body;
    private String time;
    private String text;
    private String createDate;
    private EnumValue status;
    private String itemId;

    /** attachments: their URLs */
    public List<String> a() {
        return attachments;
    }

    /** id */
    public String b() {
        return id;
    }

    /** type */
    public String c() {
        return type;
    }

    /** attachmentUrl */
    public String d() {
        return attachmentUrl;
    }

    /** updateDate (ISO-8601) */
    public String e() {
        return updateDate;
    }

    /** visitorId */
    public String f() {
        return visitorId;
    }

    /** sender */
    public String g() {
        return sender;
    }

    /** agentId */
    public String h() {
        return agentId;
    }

    /** receiver */
    public String i() {
        return receiver;
    }

    /** subject */
    public String j() {
        return subject;
    }

    /** body */
    public String k() {
        return body;
    }

    /** time (ISO-8601) */
    public String l() {
        return time;
    }

    /** text */
    public String m() {
        return text;
    }

    /** createDate (ISO-8601) */
    public String n() {
        return createDate;
    }

    /** status, e.g. SENT, READ */
    public EnumValue o() {
        return status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /** itemId: the product the message is about (a new chat's item) */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /** Shows the message as JSON, for error reports. */
    @Override
    public String toString() {
        // Gives JSON here, where generated models print indented field text. Generated models also
        // define equals and hashCode by their fields; neither is overridden here, so two messages
        // with the same fields are still unequal.
        return new Gson().toJson(this);
    }
}
