/*
 * Web view client for the footer detail page. It posts a UI task to the main thread when a page
 * starts loading and a different one when it finishes, and each task is built with this client.
 */
package app.callback2;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.fragment.CommonFooterDetailFragment;

public class FooterWebViewClient extends WebViewClient {
    public final CommonFooterDetailFragment fragment;


    public FooterWebViewClient(CommonFooterDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Both tasks are posted only while the fragment still has an activity. The superclass call
        // runs either way.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new app.tasks.MainThreadTask(this));
        }

        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new app.tasks.UiActionTask(this));
        }

        super.onPageStarted(webView, url, favicon);
    }
}
