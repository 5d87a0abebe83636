// Stands in for com.facebook.FacebookException (Facebook SDK): why a Facebook call failed.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
