/*
 * Switches the URL fragment's window in and out of fullscreen when the video chrome client reports
 * a change. Entering sets FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON and hides the toolbar. Leaving
 * clears both flags, shows the toolbar and sets contentLayout's padding to zero. In both
 * directions the window attributes are read, changed and written back with setAttributes so the
 * new flags take effect.
 */
package app.callback2;

import android.view.View;
import android.view.WindowManager;

import app.callbacks.FullscreenVideoChromeClient;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonUrlFragment;

public class UrlFullscreenListener implements FullscreenVideoChromeClient.FullscreenListener {
    public final CommonUrlFragment fragment;

    public UrlFullscreenListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attributes = this.fragment.getActivity().getWindow().getAttributes();
            // Both flags are set on entering fullscreen and cleared on leaving.
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            this.fragment.getActivity().getWindow().setAttributes(attributes);
            // The toolbar is changed only when the activity has a view with that id.
            if (this.fragment.getActivity().findViewById(R.id.toolbar) != null) {
                this.fragment.getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
            }

        } else {
            // Padding is reset only when leaving fullscreen; entering does not change it.
            this.fragment.contentLayout.setPadding(0,0,0,0);

            WindowManager.LayoutParams attributes = this.fragment.getActivity().getWindow().getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            this.fragment.getActivity().getWindow().setAttributes(attributes);
            if (this.fragment.getActivity().findViewById(R.id.toolbar) != null) {
                this.fragment.getActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            }
        }
    }
}
