/*
 * A WebChromeClient that moves a page's fullscreen video into decorView, answers the page's
 * permission requests and opens a file chooser. onShowCustomView hides contentView, adds the video
 * frame to decorView and records inFullscreen, fullscreenView and customViewCallback;
 * onHideCustomView undoes those steps using the same state. Both notify the FullscreenListener.
 * The file chooser keeps one pending ValueCallback and launches the chooser with request code 100
 * from the host.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

public class FullscreenVideoChromeClient extends WebChromeClient implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Holds at most one pending chooser callback; this class clears it only when a newer request
     * replaces it or when no chooser activity exists.
     */
    public ValueCallback<Uri[]> filePathCallback;
    
    /**
     * Must be a Fragment or an Activity to launch the chooser; with any other value nothing
     * starts, but onShowFileChooser still returns true.
     */
    public Object host;
    public View contentView;
    public boolean inFullscreen;
    public FullscreenListener listener;
    public ViewGroup decorView;
    public FrameLayout fullscreenView;
    public CustomViewCallback customViewCallback;

    /**
     * This constructor leaves contentView and decorView null, so they must be assigned before any
     * fullscreen request reaches show or hide.
     */
    public FullscreenVideoChromeClient() {
    }

    public FullscreenVideoChromeClient(Object host, View contentView, ViewGroup decorView) {
        this.host = host;
        this.contentView = contentView;
        this.decorView = decorView;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When a hooked VideoView finishes playing, fullscreen ends through the normal hide path.
        onHideCustomView();
    }

    @Override
    public void onHideCustomView() {
        // Returns early when not in fullscreen, so if both video completion and the WebView
        // request a hide, the views are restored only once.
        if (!inFullscreen)
            return;

        decorView.setVisibility(View.INVISIBLE);
        decorView.removeView(fullscreenView);
        contentView.setVisibility(View.VISIBLE);

        // Callbacks from Chromium's own implementation are not notified here
        if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
            customViewCallback.onCustomViewHidden();
        }

        // Resetting the state lets the next onShowCustomView start fresh and makes later hide
        // calls return early.
        inFullscreen = false;
        fullscreenView = null;
        customViewCallback = null;

        if (listener != null) {
            listener.onFullscreenChanged(false);
        }
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // The grant or deny decision is posted to the main looper, so it runs on the UI thread
        // whichever thread delivered the request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only protected media (playing the page's videos) is granted; camera, microphone
                // and MIDI requests are denied.
                if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID});
                } else {
                    request.deny();
                }
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Views that are not FrameLayouts are ignored, so no state changes and the callback is not
        // kept.
        if (!(view instanceof FrameLayout)) {
            return;
        }

        FrameLayout videoFrame = (FrameLayout) view;

        // The focused child is read before the frame is added to decorView.
        View focusedChild = videoFrame.getFocusedChild();

        inFullscreen = true;
        fullscreenView = videoFrame;
        customViewCallback = callback;

        contentView.setVisibility(View.INVISIBLE);
        decorView.addView(fullscreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decorView.setVisibility(View.VISIBLE);

        // Only a VideoView child gets these listeners; for any other child, fullscreen ends only
        // when the WebView calls onHideCustomView.
        if (focusedChild instanceof VideoView) {
            VideoView videoView = (VideoView) focusedChild;

            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
        }

        if (listener != null) {
            listener.onFullscreenChanged(true);
        }
    }

    /**
     * The requested orientation is ignored; the two-argument overload does all the work.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // An earlier unanswered request is completed with null so it ends as cancelled before the
        // new callback replaces it.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            if (host instanceof Fragment) {
                ((Fragment)host).startActivityForResult(intent, 100);
            } else if (host instanceof Activity) {
                ((Activity)host).startActivityForResult(intent, 100);
            }

            // Returning true tells the WebView that filePathCallback will be answered later from
            // the host's result for code 100.
            return true;
        } catch (ActivityNotFoundException e) {
            // With no activity able to handle the intent, the callback is dropped and false
            // reports that no chooser was shown.
            this.filePathCallback = null;
            return false;
        }
    }

    public interface FullscreenListener {
        void onFullscreenChanged(boolean inFullscreen);
    }
}
