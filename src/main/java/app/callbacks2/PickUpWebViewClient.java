/*
 * Web view client for the pick-up screen that keeps default loading behaviour, passing
 * page-finished events straight to the base WebViewClient.
 */
package app.callbacks2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPickUpActivity;

public class PickUpWebViewClient extends WebViewClient {

    public PickUpWebViewClient(CommonPickUpActivity activity) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

}
