/*
 * Holds shared constants only; the private constructor stops instances, and MenuType's names are
 * passed on as text.
 */
package com.belrito.base.util;

/**
 * Constants shared by the screens.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /** What a menu entry or content link opens; the name is the type TextUtil opens it by. */
    public enum MenuType {
        PRODUCT,
        PROFILE,
        NOTIFICATION
    }
}
