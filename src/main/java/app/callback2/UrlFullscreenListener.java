package app.callback2;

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
            // The fragment must be attached, since getActivity() is used with no null check.
            WindowManager.LayoutParams attributes = this.fragment.getActivity().getWindow().getAttributes();
            // 1024 is FLAG_FULLSCREEN and 128 is FLAG_KEEP_SCREEN_ON. Both are set on entering
            // fullscreen and cleared on leaving.
            attributes.flags |= 1024;
            attributes.flags |= 128;
            this.fragment.getActivity().getWindow().setAttributes(attributes);
            // The toolbar is optional and is hidden or shown only when the activity has one.
            if (this.fragment.getActivity().findViewById(R.id.toolbar) != null) {
                this.fragment.getActivity().findViewById(R.id.toolbar).setVisibility(8);
            }

        } else {
            // Leaving fullscreen also resets the content padding to zero.
            this.fragment.contentLayout.setPadding(0,0,0,0);

            WindowManager.LayoutParams attributes = this.fragment.getActivity().getWindow().getAttributes();
            attributes.flags &= ~1024;
            attributes.flags &= ~128;
            this.fragment.getActivity().getWindow().setAttributes(attributes);
            if (this.fragment.getActivity().findViewById(R.id.toolbar) != null) {
                this.fragment.getActivity().findViewById(R.id.toolbar).setVisibility(0);
            }
        }
    }
}
