/*
 * Lists the two font faces; any name other than MEDIUM resolves to the default font.
 */
package com.belrito.base.model;

/**
 * The app's font faces. toString() is the name TextUtil.getFontResId resolves to the string
 * resource "font_" + lower-cased name, whose value is the font file under assets/fonts.
 */
public enum FontType {
    DEFAULT,
    MEDIUM
}
