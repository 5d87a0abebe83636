// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// the shop a preview access code opens, POST /api/preview/auth.
package io.swagger.client.model;

public class PreviewAuthResponseDto {
    private String accessToken;
    private String logoUrl;
    private String storefrontAccessToken;
    private String storeName;
    private String shopDomain;
    private String token;

    /** accessToken: the preview access code */
    public String a() {
        return accessToken;
    }

    /** logoUrl */
    public String b() {
        return logoUrl;
    }

    /** storefrontAccessToken */
    public String c() {
        return storefrontAccessToken;
    }

    /** storeName */
    public String d() {
        return storeName;
    }

    /** shopDomain */
    public String e() {
        return shopDomain;
    }

    /** token: the app's token for this backend */
    public String f() {
        return token;
    }
}
