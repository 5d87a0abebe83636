/*
 * An EditText subclass whose only addition is applyFont, which sets a supplied typeface and
 * otherwise keeps the current one; both constructors pass straight to the platform widget, so it
 * can be built in code or inflated from layout XML.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText.
 */
public class BelritoEditText extends EditText {

    public BelritoEditText(Context context) {
        super(context);
    }

    public BelritoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null typeface (font file missing) leaves the current one. */
    public void applyFont(Context context, Typeface typeface) {
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
