/*
 * Handles clicks on the page fragment's web view controls. Type 0 opens the web view's current URL
 * with an ACTION_VIEW intent. Any other type moves forward in the web history when that is
 * possible.
 */
package app.callback2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

public final class WebPageClickListener implements View.OnClickListener {
    public final int type;
    public final CommonPageFragment fragment;

    public WebPageClickListener(CommonPageFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                try {
                    // A null URL or an intent that no activity can handle throws here; the catch
                    // ignores it, so the click does nothing.
                    this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.fragment.webView.getUrl())));
                } catch (Exception e) {
                    ;
                }
                break;
            }
            default: {
                if (this.fragment.webView.canGoForward()) {
                    this.fragment.webView.goForward();
                }
            }
        }

    }
}
