/*
 * Keeps a single Matrix as the image transform. fitImage resets it to centre-fit the drawable in
 * the view, pinch gestures post scale steps onto it around the fingers' focus, and one-finger
 * moves post translations while zoomed. The scale field tracks zoom relative to the fit and is
 * reset along with it, so the field and the matrix must change together. Every touch event goes to
 * the ScaleGestureDetector before drags are handled.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can zoom with two fingers (1x to 4x) and drag while zoomed. The image is
 * fitted to the view whenever it or the view size changes, or it is zoomed back to 1x.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted image, always kept between 1 and MAX_SCALE by the clamp in
     * onScale.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamping and then dividing gives the step to apply. At scale 3.5, a pinch factor
                // of 1.5 asks for 5.25, is capped at 4, and posts a step of 4/3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                // Reaching 1x refits rather than scaling, which also clears any pan, so the image
                // returns to the centre.
                if (scale == 1f) {
                    fitImage();
                } else {
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Drags are ignored during a pinch and at 1x, where the fitted image stays put.
                if (!scaleDetector.isInProgress() && scale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // fall through: the new position is the reference for the next move
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // The event is always consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout, or with no drawable, there is nothing to fit; onSizeChanged and
        // setImageBitmap call this again once both are present.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER scales uniformly so the whole image fits and is centred: a 1000x500 image in a
        // 500x500 view becomes 500x250, with 125 px bands above and below.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }
}
