/*
 * Builds an alert from a custom layout. The constructor inflates it, fills in the icon, title and
 * message, and titles the positive and negative buttons it is given. show() later wraps the same
 * view in an AlertDialog with the chosen theme. Callers use the public views and the button
 * getters to change text, style or clicks, before or after show().
 */
package com.belrito.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.base.R;
import com.belrito.base.view.BelritoTextView;

/**
 * The app's alert: icon, title, message and up to three buttons (positive, negative, neutral) in
 * one row. Buttons start hidden; the caller titles, styles and shows the ones it uses after
 * show(). The views exist from construction on.
 */
public class BelritoAlertDialogBuilder {

    public final Context context;
    public final View view;
    public final ImageView iconView;
    public final BelritoTextView titleView;
    public final BelritoTextView messageView;
    public final LinearLayout buttonContainer;
    /**
     * Stays null until show() runs; each call to show() sets it anew.
     */
    public AlertDialog dialog;

    private final BelritoTextView positiveButton;
    private final BelritoTextView negativeButton;
    private final BelritoTextView neutralButton;
    private final int themeResId;

    /**
     * A non-null positiveTitle or negativeTitle titles and shows that button at once. A themeResId
     * of -1 takes the app's DialogTheme. An icon of 0 hides the icon.
     */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String positiveTitle,
                                     String negativeTitle, int icon, int themeResId) {
        this.context = context;
        // -1 marks that no theme was given; any other value is used as a style resource as it
        // stands.
        this.themeResId = themeResId == -1 ? R.style.DialogTheme : themeResId;
        // Inflated with no parent, so the root's layout attributes from the XML are not applied.
        // The views take the plain context's theme, because themeResId only reaches the dialog in
        // show().
        view = LayoutInflater.from(context).inflate(R.layout.layout_belrito_alert_dialog, null);
        iconView = view.findViewById(R.id.alertIcon);
        titleView = view.findViewById(R.id.alertTitle);
        messageView = view.findViewById(R.id.alertMessage);
        buttonContainer = view.findViewById(R.id.alertButtonContainer);
        positiveButton = view.findViewById(R.id.alertPositiveButton);
        negativeButton = view.findViewById(R.id.alertNegativeButton);
        neutralButton = view.findViewById(R.id.alertNeutralButton);

        titleView.setText(title);
        messageView.setText(message);
        // 0 is never a valid resource id, so it marks "no icon", and GONE makes the icon take no
        // space at all.
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // A null title keeps the button hidden, while an empty string still shows an empty button.
        // The neutral button is never titled here, only through getNeutralButton.
        if (positiveTitle != null) {
            positiveButton.setText(positiveTitle);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (negativeTitle != null) {
            negativeButton.setText(negativeTitle);
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    /** Builds the dialog around the view and shows it. */
    public AlertDialog show() {
        // The theme wraps the builder's context, so it styles the dialog window and frame around
        // the already inflated view.
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, themeResId))
                .setView(view)
                .create();
        dialog.show();
        return dialog;
    }

    public BelritoTextView getPositiveButton() {
        return positiveButton;
    }

    public BelritoTextView getNegativeButton() {
        return negativeButton;
    }

    public BelritoTextView getNeutralButton() {
        return neutralButton;
    }
}
