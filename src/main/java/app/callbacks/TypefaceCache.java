/*
 * Loads fonts from assets/fonts and caches them by file name in a singleton that is created on the
 * first call.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class TypefaceCache {
    public static TypefaceCache instance;

    public static Typeface loadTypeface(Context context, String fileName) {
        // An empty or null file name returns null and creates no cache.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        if(instance == null) {
            instance = new TypefaceCache();
        }

        Typeface typeface = instance.typefaces.get(fileName);

        // Failed loads are not cached, so every call with the same bad name tries again, logs
        // again and returns null.
        if(typeface == null) {
            try {
                // The file name is joined to the fonts folder: "Roboto.ttf" loads
                // "fonts/Roboto.ttf".
                typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fileName);
                instance.typefaces.put(fileName, typeface);
            } catch (Exception e) {
                Log.e("TypefaceUtil", "Fonts must be stored under assets/fonts and full file name must be provided : " + fileName);
            }
        }

        return typeface;
    }

    public HashMap<String, Typeface> typefaces = new HashMap<>();
}
