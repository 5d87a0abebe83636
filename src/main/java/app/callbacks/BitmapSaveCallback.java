/*
 * An image-loading target that, once a resource is ready, casts it to a Bitmap and hands it, with
 * the context and the completion runnable, to TextUtil.saveBitmap.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.belrito.base.util.TextUtil;

public class BitmapSaveCallback extends target.ImageTarget {
    public final Context context;
    public final Runnable onComplete;

    public BitmapSaveCallback(Context context, Runnable onComplete) {
        this.context = context;
        this.onComplete = onComplete;
    }

    @Override
    public void onResourceReady(Object resource, transition.ImageTransition transition) {
        Bitmap bmp = (Bitmap) resource;
        try {
            TextUtil.saveBitmap(context, bmp, onComplete);
        } catch (Exception e) {
            Log.i("exception", e.toString());
        }
    }

}
