/*
 * Loads a string resource and shows it upper-cased, using the default locale, on the given text
 * view.
 */
package app.callbacks2;

import android.content.res.Resources;

import com.belrito.base.view.BelritoTextView;

public final class ButtonTextHelper {

    public static void setUpperCaseText(Resources resources, int resource, BelritoTextView button) {
        String text = resources.getString(resource);
        button.setText(text.toUpperCase());
    }

}
