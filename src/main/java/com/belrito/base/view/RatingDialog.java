/*
 * Shows a star-rating dialog driven by a Builder whose public fields the caller fills in. onCreate
 * inflates the layout, tints the stars and the submit label with the builder's colours, and wires
 * two buttons. Submit compares the rating with the threshold, reports both to the optional
 * listener, opens the store listing when the threshold is met, then closes. Later only closes. The
 * builder is read by reference, so field changes made before onCreate runs still take effect.
 */
package com.belrito.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.belrito.base.R;

/**
 * Asks the user to rate the app with stars. A rating at or above the builder's threshold opens
 * the app's store page; either way the listener hears the rating and the dialog closes. "Later"
 * only closes it.
 */
public class RatingDialog extends Dialog {

    /** The dialog's settings, filled in as fields by the caller. */
    public static class Builder {

        /** Told the stars given and whether they reached the threshold. */
        public interface RatingListener {
            default void onRatingSelected(float rating, boolean thresholdCleared) {
            }
        }

        public final Context context;
        /**
         * The number of stars needed to open the store page; left at 0, every rating clears it,
         * because the check is rating >= threshold.
         */
        public float threshold;
        public int positiveColor;
        public int ratingColor;
        public RatingListener listener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    private final Builder builder;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rating_dialog);
        final RatingBar ratingBar = findViewById(R.id.ratingBar);
        BelritoTextView submit = findViewById(R.id.ratingSubmitBtn);
        BelritoTextView later = findViewById(R.id.ratingLaterBtn);
        ratingBar.setProgressTintList(ColorStateList.valueOf(builder.ratingColor));
        submit.setTextColor(builder.positiveColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rating = ratingBar.getRating();
                // The comparison is inclusive: with a threshold of 3.5, a 3.5-star rating clears
                // it and a 3-star rating does not.
                boolean thresholdCleared = rating >= builder.threshold;
                if (builder.listener != null) {
                    builder.listener.onRatingSelected(rating, thresholdCleared);
                }
                if (thresholdCleared) {
                    // The URL is built from the running package name, so each build of the app
                    // points at its own listing.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }
                // The dialog closes after the listener call and any store launch, whether or not
                // the threshold was met.
                dismiss();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
