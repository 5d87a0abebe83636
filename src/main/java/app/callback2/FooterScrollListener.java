/*
 * Scroll listener for the footer detail web view that only writes a debug log line on each scroll
 * change. The fragment passed to the constructor is not kept.
 */
package app.callback2;

import android.util.Log;

import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;

public class FooterScrollListener implements ObservableWebView.OnScrollChangedListener {
    public FooterScrollListener(CommonFooterDetailFragment fragment) {

    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        Log.d("TESTSCROLLFOOTER", "onScroll: YESS");
    }
}
