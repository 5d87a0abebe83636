/*
 * Reads the product named by extra "productId" from Realm and takes the raw JSON of its
 * "customization" metafield. That text is posted to the main looper through DispatchRunnable, with
 * a MediaLoadCallback pointing back to this screen. bindOptions then adds one tappable row per
 * option and counts the rows down through pendingRequestCount, and showMedia shows the tapped
 * option's name and image. The views are found before the post because bindOptions and showMedia
 * write to them.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.base.R;

import java.util.ArrayList;
import java.util.Map;

import app.callbacks.RealmQueries;
import app.dispatch.DispatchRunnable;
import app.model.Attribute;
import app.model.CatalogItem;
import app.tracking.TaskDispatcher;
import app.ui.click.ClickDispatcher;
import imageloader.ImageLoader;
import io.realm.m0_2;

/**
 * Customising the product "productId": its customisation options (the JSON list in the product's
 * "customization" metafield, each {"name", "values", "image"}) are bound one row each, then their
 * media are shown; a tapped option shows its own.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {

    /** Option rows still being bound; the media show once it reaches 0. */
    public int pendingRequestCount;
    public CatalogItem product;
    public LinearLayout optionsLayout;
    public ImageView mediaImage;
    public TextView mediaTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_activity_customize);
        optionsLayout = findViewById(R.id.optionsLayout);
        mediaImage = findViewById(R.id.mediaImage);
        mediaTitle = findViewById(R.id.mediaTitle);
        findViewById(R.id.backButton).setOnClickListener(new ClickDispatcher(this));
        product = RealmQueries.findProductById(m0_2.a0(), getIntent().getStringExtra("productId"));
        ((TextView) findViewById(R.id.productName)).setText(product.getNameIfValid());
        String options = null;
        // There is no break, so if several metafields have the key "customization" the last one
        // wins; with none, options stays null.
        for (Attribute attribute : product.getMetafields()) {
            if ("customization".equals(attribute.getKey())) {
                options = attribute.getRaw();
            }
        }
        // Posting to the main looper runs the load after onCreate returns, once the layout is in
        // place.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(new MediaLoadCallback(this), options));
    }

    /**
     * Binds one row per option of list, each reporting through TaskDispatcher (DeferredAction
     * counts pendingRequestCount down); onBound hears when all are bound.
     */
    public static void bindOptions(final CustomizeProductDetailActivity activity, final ArrayList list, TaskDispatcher onBound) {
        // The count is set before any row reports, so the completions count down from the full
        // total; e.g. three options start it at 3.
        activity.pendingRequestCount = list.size();
        // With no options no TaskDispatcher would ever report, so onBound is told at once instead.
        if (list.isEmpty()) {
            onBound.onComplete(true);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Map option = (Map) list.get(i);
            TextView row = new TextView(activity);
            Object values = option.get("values");
            // A row reads the name, then ": " and the values' string form when present, e.g. name
            // "Size" with values [S, M] gives "Size: [S, M]".
            row.setText(option.get("name") + (values != null ? ": " + values : ""));
            // The index is copied into a final local so each row's listener keeps its own
            // position.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showMedia(list, index);
                }
            });
            activity.optionsLayout.addView(row);
            new TaskDispatcher(activity, onBound).onComplete(true);
        }
    }

    /** Shows the option at index of media: its name and its image. */
    public void showMedia(ArrayList media, int index) {
        // Indexes past the end are ignored, leaving the current media shown.
        if (index >= media.size()) {
            return;
        }
        Map option = (Map) media.get(index);
        mediaTitle.setText(String.valueOf(option.get("name")));
        Object image = option.get("image");
        // With no image the title changes but the previous image stays.
        if (image != null) {
            ImageLoader.with(this).load(image.toString()).into(mediaImage);
        }
    }

    /** The customisation options' load, for the screen it belongs to. */
    public static class MediaLoadCallback {
        public final CustomizeProductDetailActivity activity;

        public MediaLoadCallback(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }
    }
}
