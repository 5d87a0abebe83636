/*
 * Web view client for the preview screen. It shows the progress overlay when a page starts and
 * reports the page's current address to a JavaScript bridge when it finishes. It also hands
 * certain links to the app's deep-link handling.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.util.TextUtil;

public class PreviewWebViewClient extends WebViewClient {

    public final CommonPreviewWebViewActivity activity;

    public PreviewWebViewClient(CommonPreviewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Relies on a JavaScript interface registered as "android" on the web view, and sends
        // window.location.href as read from the loaded page.
        view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.progressLayout.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // Matching requests open through openDeepLink, and returning true stops the web view from
        // loading them; all others get default handling.
        if (RequestPathCheck.contains(request, "product") || RequestPathCheck.contains(request, "order") || RequestPathCheck.contains(request, "discount")) {
            String url = request.getUrl().toString();
            TextUtil.openDeepLink(this.activity, url);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(webView, request);
        }
    }

}
