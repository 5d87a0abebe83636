/*
 * Static helper that hands a drawable resource id to the image loader and puts the result into the
 * target view.
 */
package app.callbacks2;

import android.widget.ImageView;

import imageloader.ImageLoader;

/**
 * Shows one of the app's drawables in an image view through the image loader.
 */
public final class DrawableLoader {

    public static void load(int drawableRes, ImageLoader loader, ImageView target) {
        loader.load(drawableRes).into(target);
    }
}
