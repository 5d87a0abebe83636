/*
 * A ProgressBar subclass that adds no behaviour; its two constructors only let it be created in
 * code or inflated from layout XML under its own type.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's loading indicator, shown and hidden by the web clients while pages load.
 */
public class ShopneyProgressBar extends ProgressBar {

    public ShopneyProgressBar(Context context) {
        super(context);
    }

    public ShopneyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
