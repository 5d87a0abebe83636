// Stand-in for ExoPlayer's video.spherical.SphericalGLSurfaceView (served only by Google's Maven): a
// plain view holding the video surface and its listeners. No GL renderer is built.
package com.google.android.exoplayer2.video.spherical;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/** View for 360-degree video. */
public class SphericalGLSurfaceView extends View {
    /** Told of each new video surface. */
    public final CopyOnWriteArrayList<VideoSurfaceListener> a = new CopyOnWriteArrayList<>();
    /** The current surface texture and the surface made from it; null until one is created. */
    public SurfaceTexture n;
    public Surface o;

    public SphericalGLSurfaceView(Context context) {
        // Only a plain View is built here; ExoPlayer's SphericalGLSurfaceView is a GLSurfaceView
        // that sets up its renderer in its constructor.
        super(context);
    }

    /** Receives the video surface. */
    public interface VideoSurfaceListener {
        void u(Surface surface);
    }
}
