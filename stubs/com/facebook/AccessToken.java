// Stands in for com.facebook.AccessToken (Facebook SDK): the token a Facebook login gives.
package com.facebook;

public class AccessToken {
    private final String token;

    /**
     * Takes the token string only, while the SDK's constructor also takes application and user ids
     * and permissions.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
