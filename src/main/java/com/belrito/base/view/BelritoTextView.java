/*
 * A TextView subclass whose only addition is applyFont, which sets a supplied typeface and
 * otherwise keeps the existing one; the two-argument constructor lets layouts inflate it, which is
 * how the rating dialog gets its buttons.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView; also used as the buttons of its dialogs.
 */
public class BelritoTextView extends TextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null typeface (font file missing) leaves the current one. */
    public void applyFont(Context context, Typeface typeface) {
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
