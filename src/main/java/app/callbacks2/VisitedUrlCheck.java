/*
 * The request's URL string must equal a list entry exactly, so the same page with another query,
 * fragment or letter case does not count.
 */
package app.callbacks2;

import android.webkit.WebResourceRequest;

import java.util.List;

/**
 * Whether a web view request's URL is one the app already opened natively.
 */
public final class VisitedUrlCheck {

    private VisitedUrlCheck() {
    }

    public static boolean isVisited(WebResourceRequest request, List<String> visitedUrls) {
        return visitedUrls.contains(request.getUrl().toString());
    }
}
