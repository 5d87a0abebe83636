// Stand-in for Glide's CustomTarget (also reached as the obfuscated r0.g_2; the app's build names Glide
// only under renamed or obfuscated types): receives the bitmap an ImageLoader request decoded.
package target;

import transition.ImageTransition;

/** Receives a loaded image instead of an ImageView. */
public abstract class ImageTarget {

    /** Called on the main thread with the decoded Bitmap; transition is always null here. */
    public abstract void onResourceReady(Object resource, ImageTransition transition);
}
