/*
 * Extends WebView so that one outside listener hears each scroll change. The platform's
 * onScrollChanged callback is overridden to run the normal handling first and then pass the same
 * four offsets to whichever listener was set last.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll changes to one listener.
 */
public class ObservableWebView extends WebView {

    /** Told of every scroll change of the page: new and old left/top offsets. */
    public interface OnScrollChangedListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    /**
     * Only one listener is held: setting another replaces it, and setting null stops the
     * forwarding.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Calling super first keeps the WebView's own scroll handling intact before the listener
        // runs.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }
}
