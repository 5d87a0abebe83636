/*
 * Once the image has loaded, opens the system share chooser with the item's name and url as plain
 * text.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrito.BelritoApplication;

import app.model.CatalogItem;
import com.belrito.base.R;

import target.ImageTarget;

import transition.ImageTransition;

public class ShareImageTarget extends ImageTarget {
    public final CatalogItem item;
    public final String url;
    public final Context context;

    public ShareImageTarget(CatalogItem item, String url, Context context) {
        super();
        this.item = item;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onResourceReady(Object o, ImageTransition transition) {
        Bitmap bitmap = (Bitmap) o;

        bitmap.getHeight();
        bitmap.getWidth();

        // The height keeps the aspect ratio at a width of 512: a 1024 by 768 image gives 768 × 0.5
        // = 384.
        int dstHeight = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
        Bitmap.createScaledBitmap(bitmap, 512, dstHeight, true);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is the item's name from getNameIfValid, a newline, and then the url
        // given to the constructor.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                item.getNameIfValid() +
                        "\n" +
                        url);

        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // the application context.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sendIntent,
                BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
    }
}
