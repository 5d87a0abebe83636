// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one social/messaging account: its type (e.g. WHATSAPP, APPLE_BUSINESS) and its address.
package io.swagger.client.model;

public class SocialAccountDto {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    /** The account's address: a phone number, user name or link, by type. */
    public String getValue() {
        return value;
    }
}
