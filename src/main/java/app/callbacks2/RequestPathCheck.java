/*
 * Static substring test on a web view request's URL.
 */
package app.callbacks2;

import android.webkit.WebResourceRequest;

/**
 * Whether a web view request's URL contains a piece of text ("/cart/add", "/account/login").
 */
public final class RequestPathCheck {

    private RequestPathCheck() {
    }

    public static boolean contains(WebResourceRequest request, String text) {
        // The match is on the whole URL string, host and query included, and is case-sensitive.
        return request.getUrl().toString().contains(text);
    }
}
