/*
 * Builds and shows the app's modal dialogs: alerts, errors, questions, info, no-connection,
 * warnings, confirmations, success and order messages, a numeric quantity prompt, an instant-cart
 * prompt and a rating prompt. Most show methods follow one sequence: create a
 * BelritoAlertDialogBuilder, show it, apply fonts with applyTextStyles, then label, color and wire
 * the positive button and sometimes a negative one. Button colors come from styleSuccessButton and
 * styleDangerButton, which read the first settings record and fall back to fixed hex colors.
 * Clicks are handled by RunnableClickListener, DialogDismissListener and similar listener objects
 * that receive this helper, and each builder-based call replaces the shared dialogBuilder field
 * before attaching them.
 */
package app.callbacks;

import com.belrito.base.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.model.FontType;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.util.TextUtil;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.RatingDialog;

import app.callbacks2.ButtonTextHelper;
import app.callbacks2.DrawableLoader;
import app.model.QuantityApplyListener;
import app.model.StoreConfig;
import imageloader.ImageLoader;

public class AlertHelper {

    /**
     * Used as the dialog owner, for resources and for colors. Only showNoInternetDialog,
     * showWarningDialog, showConfirmDialog and showInstantCartDialog return early when it is null.
     * showQuantityDialog casts it to Activity.
     */
    public Context context;
    /**
     * Holds the dialog built by the most recent builder-based show method, and each such call
     * overwrites it. showQuantityDialog, showInstantCartDialog and showRatingDialog build their
     * own dialogs and leave this field as it was.
     */
    public BelritoAlertDialogBuilder dialogBuilder;

    public AlertHelper(Context context) {
        this.context = context;
    }

    public static void applyTextStyles(BelritoAlertDialogBuilder dialogBuilder, Context context) {
        // Fonts are applied only when an app config exists and the first settings record exists
        // with a non-null name. Otherwise the dialog keeps its default typefaces. The settings
        // record is queried twice, so both checks read a fresh result.
        if (RealmQueries.findFirstAppConfig(io.realm.m0_2.a0()) != null
                && RealmQueries.findFirstAppSettingsRecord(io.realm.m0_2.a0()) != null
                && RealmQueries.findFirstAppSettingsRecord(io.realm.m0_2.a0()).name != null) {
            // Any exception from a view getter or a typeface lookup ends styling at that point.
            // Views styled before the failure keep their new font, and the dialog stays open.
            try {
                // The title and all three buttons get the MEDIUM font; the message gets DEFAULT.
                dialogBuilder.titleView.applyFont(context,
                        TextUtil.getTypeface(context, FontType.MEDIUM.toString()));
                dialogBuilder.messageView.applyFont(context,
                        TextUtil.getTypeface(context, FontType.DEFAULT.toString()));
                dialogBuilder.getPositiveButton().applyFont(context,
                        TextUtil.getTypeface(context, FontType.MEDIUM.toString()));
                dialogBuilder.getNegativeButton().applyFont(context,
                        TextUtil.getTypeface(context, FontType.MEDIUM.toString()));
                dialogBuilder.getNeutralButton().applyFont(context,
                        TextUtil.getTypeface(context, FontType.MEDIUM.toString()));
            } catch (Exception e) {}
        }
    }

    /**
     * Text and background colors come from getLinkedinUrl() and getYoutubeUrl() of the store
     * config, or from the fixed hex values when the config has none. Each value must be a string
     * Color.parseColor accepts, such as "#29D093"; otherwise it throws.
     */
    public static void styleSuccessButton(Context context, TextView button) {
        StoreConfig storeConfig = RealmQueries.findFirstAppSettingsRecord(io.realm.m0_2.a0());
        Drawable drawable;
        String buttonBackgroundColor = storeConfig != null && storeConfig.youtubeUrl != null ? storeConfig.youtubeUrl : "#29D093";
        String buttonTextColor = storeConfig != null && storeConfig.linkedinUrl != null ? storeConfig.linkedinUrl : "#FFFFFF";
        button.setTextColor(Color.parseColor(buttonTextColor));
        // A fresh rounded_bg drawable is fetched on every call and tinted before it becomes the
        // button background.
        drawable = context.getResources().getDrawable(R.drawable.rounded_bg);
        TextUtil.setDrawableColor(drawable, Color.parseColor(buttonBackgroundColor));
        button.setBackgroundDrawable(drawable);
    }

    /**
     * Mirror of styleSuccessButton for dismissive or destructive buttons: the background comes
     * from tiktokUrl, else "#F74962", and the text comes from pinterestUrl, else "#FFFFFF".
     * Unparsable values make Color.parseColor throw.
     */
    public static void styleDangerButton(Context context, TextView button) {
        StoreConfig storeConfig = RealmQueries.findFirstAppSettingsRecord(io.realm.m0_2.a0());
        Drawable drawable;
        String buttonBackgroundColor = storeConfig != null && storeConfig.tiktokUrl != null ? storeConfig.tiktokUrl : "#F74962";
        String buttonTextColor = storeConfig != null && storeConfig.pinterestUrl != null ? storeConfig.pinterestUrl : "#FFFFFF";
        button.setTextColor(Color.parseColor(buttonTextColor));
        drawable = context.getResources().getDrawable(R.drawable.rounded_bg);
        TextUtil.setDrawableColor(drawable, Color.parseColor(buttonBackgroundColor));
        button.setBackgroundDrawable(drawable);
    }

    /**
     * The title must be non-null because it is uppercased. A null firstButtonTitle falls back to
     * the localized OK string. The dialog is shown before any button is touched, so all styling
     * and listeners are applied to the already-visible dialog.
     */
    public void showAlert(int icon, String title, String content, String firstButtonTitle, @Nullable final Runnable firstButtonAction, final boolean isCancellable) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), content, null, null,
                icon, -1);
        dialogBuilder.show();
        applyTextStyles(dialogBuilder, context);

        if (firstButtonTitle == null) {
            dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase());
        } else {
            dialogBuilder.getPositiveButton().setText(firstButtonTitle.toUpperCase());
        }
        // The positive button's color depends on cancellability. With a cancel button next to it,
        // it takes the success style; alone, it takes the danger style.
        if (isCancellable) {
            styleSuccessButton(context, dialogBuilder.getPositiveButton());
        } else {
            styleDangerButton(context, dialogBuilder.getPositiveButton());
        }
        dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, firstButtonAction, 13));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        // Only a cancellable dialog gets its button row stretched to full width with 8 dp side
        // margins and a visible, danger-styled cancel button. Otherwise the negative button is
        // never made visible here.
        if(isCancellable) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(TextUtil.dpToPx(context, 8), 0, TextUtil.dpToPx(context, 8), 0);
            dialogBuilder.buttonContainer.setLayoutParams(params);
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            ButtonTextHelper.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_cancel, dialogBuilder.getNegativeButton());
            styleDangerButton(context, dialogBuilder.getNegativeButton());
            dialogBuilder.getNegativeButton().setOnClickListener(new DialogDismissListener(this, 2));
        }
    }

    /**
     * Same layout as showAlert with the error icon fixed; the cancel button only closes it.
     */
    public void showErrorDialog(String title, String content, String firstButtonTitle, @Nullable Runnable firstButtonAction,
                             final boolean isCancellable) {
        // Same sequence as showAlert, including the rule that the positive button's color depends
        // on isCancellable. Only the icon and the listener arguments differ.
        dialogBuilder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), content, null , null,
                R.drawable.dialog_error_icon, -1);
        dialogBuilder.show();
        applyTextStyles(dialogBuilder, context);

        if (firstButtonTitle == null) {
            dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase());
        } else {
            dialogBuilder.getPositiveButton().setText(firstButtonTitle.toUpperCase());
        }
        if (isCancellable) {
            styleSuccessButton(context, dialogBuilder.getPositiveButton());
        } else {
            styleDangerButton(context, dialogBuilder.getPositiveButton());
        }
        dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, firstButtonAction, 10));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        if(isCancellable) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(TextUtil.dpToPx(context, 8), 0, TextUtil.dpToPx(context, 8), 0);
            dialogBuilder.buttonContainer.setLayoutParams(params);
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            ButtonTextHelper.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_cancel, dialogBuilder.getNegativeButton());
            styleDangerButton(context, dialogBuilder.getNegativeButton());
            dialogBuilder.getNegativeButton().setOnClickListener(new DialogDismissListener(this, 1));
        }
    }

    /**
     * The title, firstBtn and secondBtn must all be non-null because each is uppercased. Both
     * buttons are always shown. Only the positive one runs firstButtonAction; the negative one
     * gets a DialogDismissListener.
     */
    public void showQuestionDialog(String title, String content, @Nullable final Runnable firstButtonAction,
                                   String firstBtn, String secondBtn) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), content, null, null,
                R.drawable.question_icon, -1);
        dialogBuilder.show();
        applyTextStyles(dialogBuilder, context);

        dialogBuilder.getPositiveButton().setText(firstBtn.toUpperCase());
        styleSuccessButton(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, firstButtonAction, 4));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(TextUtil.dpToPx(context, 8), 0, TextUtil.dpToPx(context, 8), 0);
        dialogBuilder.buttonContainer.setLayoutParams(params);

        dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
        dialogBuilder.getNegativeButton().setText(secondBtn.toUpperCase());
        styleDangerButton(context, dialogBuilder.getNegativeButton());
        dialogBuilder.getNegativeButton().setOnClickListener(new DialogDismissListener(this, 1));
    }

    public void showInfoDialog(@Nullable Integer iconRef, String title, String message, String btnTitle,
                            @Nullable final Runnable firstButtonAction, final boolean isCancellable) {
        // A null iconRef selects the generic info icon.
        int icon = iconRef != null ? iconRef : R.drawable.info_icon;

        // Unlike the other builder dialogs, the title here is passed through without uppercasing.
        dialogBuilder = new BelritoAlertDialogBuilder(context, title, message, null, null,
                icon, -1);
        dialogBuilder.show();

        // If the builder has no positive button after show(), the dialog is dismissed at once
        // instead of being left up without an action.
        if (dialogBuilder ==null || dialogBuilder.getPositiveButton() ==null) {
            if (dialogBuilder!=null) {
                dialogBuilder.dialog.dismiss();
            }
            return;
        }

        applyTextStyles(dialogBuilder, context);

        if (btnTitle == null) {
            dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase());
        } else {
            dialogBuilder.getPositiveButton().setText(btnTitle.toUpperCase());
        }
        // The positive button always takes the success style here, whether or not the dialog is
        // cancellable.
        styleSuccessButton(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, firstButtonAction, 0));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        if (isCancellable) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(TextUtil.dpToPx(context, 8), 0, TextUtil.dpToPx(context, 8), 0);
            dialogBuilder.buttonContainer.setLayoutParams(params);
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            ButtonTextHelper.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_cancel, dialogBuilder.getNegativeButton());
            styleDangerButton(context, dialogBuilder.getNegativeButton());
            dialogBuilder.getNegativeButton().setOnClickListener(new DialogDismissListener(this, 0));
        }
    }

    public void showNoInternetDialog(@Nullable final Runnable retryHandler, final boolean isCancellable, @Nullable final Runnable onCancel) {
        // With no context the call does nothing.
        if (context == null) {
            return;
        }
        // The title and message are fixed localized strings, so callers only supply the two
        // actions and the cancellable flag.
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.connection_error).toUpperCase(),
                BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content), null, null,
                R.drawable.no_internet_icon, -1);
        dialogBuilder.show();
        applyTextStyles(dialogBuilder, context);
        // A missing positive button leaves the dialog visible but unstyled and without listeners.
        if(dialogBuilder.getPositiveButton() == null) {
            return;
        }
        ButtonTextHelper.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.application_alert_button_title_try_again, dialogBuilder.getPositiveButton());
        styleSuccessButton(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, retryHandler, 5));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(TextUtil.dpToPx(context, 8), 0, TextUtil.dpToPx(context, 8), 0);
        dialogBuilder.buttonContainer.setLayoutParams(params);

        // The negative button is styled and labeled even when it will be hidden. When
        // isCancellable is false, GONE removes it from the row, so retry is the only action.
        styleDangerButton(context, dialogBuilder.getNegativeButton());
        ButtonTextHelper.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_cancel, dialogBuilder.getNegativeButton());
        if (!isCancellable) {
            dialogBuilder.getNegativeButton().setVisibility(View.GONE);
        } else {
            // Unlike the other cancel buttons, this one runs the caller's onCancel through
            // RunnableClickListener.
            dialogBuilder.getNegativeButton().setOnClickListener(new RunnableClickListener(this, onCancel, 6));
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
        }
    }

    public void showRatingDialog() {
        RatingDialog.Builder builder = new RatingDialog.Builder(context);
        // Threshold 3 and the theme color for both the positive button and the rating stars are
        // passed to RatingDialog. The listener is an empty anonymous implementation, so no
        // callback of its own is supplied here.
        builder.threshold = 3;
        builder.positiveColor = TextUtil.getThemeColor();
        builder.ratingColor = TextUtil.getThemeColor();
        builder.listener = new RatingDialog.Builder.RatingListener() {
        };
        new RatingDialog(context, builder).show();
    }

    /**
     * The title argument is shown as the message body; the dialog title is always the localized
     * warning string.
     */
    public void showWarningDialog(String title, String confirmBtnTitle, @Nullable final Runnable firstButtonAction, final boolean isCancellable) {
        if (context == null) {
            return;
        }
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(),
                title, null, null,
                R.drawable.warning_icon, -1);
        dialogBuilder.show();
        applyTextStyles(dialogBuilder, context);
        if (confirmBtnTitle == null) {
            confirmBtnTitle = BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        }
        // Each button is configured only if the builder returned it. A missing negative button
        // ends the call before the row layout is changed.
        if(dialogBuilder.getPositiveButton() != null) {
            dialogBuilder.getPositiveButton().setText(confirmBtnTitle.toUpperCase());
            styleSuccessButton(context, dialogBuilder.getPositiveButton());
            dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, firstButtonAction, 1));
            dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
        }

        if(isCancellable) {
            if(dialogBuilder.getNegativeButton() == null) {
                return;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(TextUtil.dpToPx(context, 8), 0, TextUtil.dpToPx(context, 8), 0);
            dialogBuilder.buttonContainer.setLayoutParams(params);
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            ButtonTextHelper.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_cancel, dialogBuilder.getNegativeButton());
            styleDangerButton(context, dialogBuilder.getNegativeButton());
            dialogBuilder.getNegativeButton().setOnClickListener(new DialogDismissListener(this, 0));
        }
    }

    /**
     * Shows a numeric entry dialog built from layout_basket_amount_dialog rather than
     * BelritoAlertDialogBuilder. Apply forwards the input, the dialog and the listener to
     * QuantityApplyListener; cancel uses EditTextDialogListener.
     */
    public void showQuantityDialog(final QuantityCallback listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        builder.setView(R.layout.layout_basket_amount_dialog);
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        // The dialog is not cancelable, so back or outside taps cannot close it, and only its two
        // buttons remain as exits. The transparent window background lets the layout's own shape
        // show.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is shown before findViewById, so the layout's views are looked up after the
        // dialog is displayed. The alpha view and the image are then hidden.
        dialog.show();
        View alpha = dialog.findViewById(R.id.alpha);
        ImageView image = (ImageView) dialog.findViewById(R.id.dialogIv);
        final BelritoEditText input = (BelritoEditText) dialog.findViewById(R.id.dialogEt);
        BelritoTextView cancel = (BelritoTextView) dialog.findViewById(R.id.dialogCancelBtn);
        BelritoTextView apply = (BelritoTextView) dialog.findViewById(R.id.dialogApplyBtn);
        alpha.setVisibility(View.GONE);
        image.setVisibility(View.GONE);

        input.applyFont(context,
                TextUtil.getTypeface(
                        context,
                        FontType.DEFAULT.toString()));
        apply.applyFont(context, TextUtil.getTypeface(context, FontType.MEDIUM.toString()));
        cancel.applyFont(context,
                TextUtil.getTypeface(
                        context,
                        FontType.MEDIUM.toString()));
        // TYPE_CLASS_NUMBER restricts the keyboard to digits, which is what the apply listener
        // receives.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setSingleLine(true);
        input.setTextColor(context.getResources().getColor(R.color.text_gray));
        input.setHintTextColor(context.getResources().getColor(R.color.text_lgray));
        input.requestFocus();
        // This cast requires the context to be an Activity; any other Context type throws
        // ClassCastException here.
        TextUtil.showKeyboard((Activity) context);
        input.setHint(BelritoApplication.instance.getResources().getString(R.string.basket_enter_quantity));
        ButtonTextHelper.setUpperCaseText(
                BelritoApplication.instance.getResources(),
                R.string.button_title_apply, apply);
        ButtonTextHelper.setUpperCaseText(
                BelritoApplication.instance.getResources(),
                R.string.button_title_cancel, cancel);
        styleSuccessButton(context, apply);
        styleDangerButton(context, cancel);
        apply.setOnClickListener(new QuantityApplyListener(this, input, dialog, listener));
        cancel.setOnClickListener(new EditTextDialogListener(this, input, dialog, 1));
    }

    /**
     * The first button must be non-null or null (null falls back to OK). When isCancellable is
     * true, secondButton must be non-null because it is uppercased. The cancel button runs
     * onCancel rather than only dismissing.
     */
    public void showConfirmDialog(String title, String firstButton, final Runnable firstButtonAction,
                                  final boolean isCancellable, final String secondButton,
                                  @Nullable final Runnable onCancel) {
        if (context == null) {
            return;
        }
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(), title, null, null,
                R.drawable.warning_icon, -1);
        dialogBuilder.show();
        applyTextStyles(dialogBuilder, context);
        if (firstButton == null) {
            firstButton = BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        }
        dialogBuilder.getPositiveButton().setText(firstButton.toUpperCase());
        styleSuccessButton(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, firstButtonAction, 8));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        if(isCancellable) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(TextUtil.dpToPx(context, 8), 0, TextUtil.dpToPx(context, 8), 0);
            dialogBuilder.buttonContainer.setLayoutParams(params);
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            dialogBuilder.getNegativeButton().setText(secondButton.toUpperCase());
            styleDangerButton(context, dialogBuilder.getNegativeButton());
            dialogBuilder.getNegativeButton().setOnClickListener(new RunnableClickListener(this, onCancel, 9));
        }
    }

    public void showInstantCartDialog() {
        // Reads the first settings record without a null check, so the record must exist; when
        // reviewsEnabled is false, nothing is shown.
        if (!RealmQueries.findFirstAppSettingsRecord(io.realm.m0_2.a0()).reviewsEnabled) {
            return;
        }
        // Skipped when the caller is already a CommonBasketActivity, where a go-to-cart prompt
        // would lead back to the same screen.
        if (context == null || context instanceof CommonBasketActivity) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        builder.setView(R.layout.layout_instant_cart);
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        // As with the quantity dialog, it is not cancelable, so one of the two buttons must be
        // tapped.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        ImageView image = (ImageView) dialog.findViewById(R.id.giftDialogIv);
        BelritoTextView goToCartButton = (BelritoTextView) dialog.findViewById(R.id.goToCartBtn);
        BelritoTextView txtDescription = (BelritoTextView) dialog.findViewById(R.id.contentTv);
        BelritoTextView txtTitle = (BelritoTextView) dialog.findViewById(R.id.titleTv);

        BelritoTextView continueButton = (BelritoTextView) dialog.findViewById(R.id.continueBtn);

        goToCartButton.applyFont(context, TextUtil.getTypeface(context, FontType.DEFAULT.toString()));
        continueButton.applyFont(context, TextUtil.getTypeface(context, FontType.DEFAULT.toString()));
        txtDescription.applyFont(context, TextUtil.getTypeface(context, FontType.DEFAULT.toString()));
        txtTitle.applyFont(context, TextUtil.getTypeface(context, FontType.MEDIUM.toString()));

        dialog.findViewById(R.id.alpha).setVisibility(View.GONE);

        ImageLoader imageLoader = ImageLoader.with(context);
        // The icon is loaded through the image loader bound to this context instead of being set
        // directly on the ImageView.
        DrawableLoader.load(R.drawable.instant_cart_icon, imageLoader, image);

        // The go-to-cart button opens the basket and takes success styling. The continue button
        // only dismisses the dialog and takes danger styling.
        styleSuccessButton(context, goToCartButton);
        styleDangerButton(context, continueButton);

        goToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the basket activity starts, which resolves its
                // class through TextUtil.getActivityClass with the "basket" name.
                dialog.dismiss();
                Class basketClass = TextUtil.getActivityClass("basket", false);
                Intent intent = new Intent(context, basketClass);
                context.startActivity(intent);
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void showDiscountDialog() {
        // The title and message are fixed localized strings. The single button keeps the original
        // casing of its string and only dismisses the dialog.
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_title_discount), BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_message_discount), null, null, R.drawable.discount_icon, -1);
        dialogBuilder.show();
        applyTextStyles(dialogBuilder, context);
        dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.cart_button_title_go_shopping));
        styleSuccessButton(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new DialogDismissListener(this, 2));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
    }

    public void showOrderSuccessDialog(final Runnable firstButtonAction) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.application_alert_message_thank_you).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_order_succes), null, null, R.drawable.order_success_icon, -1);
        dialogBuilder.show();
        applyTextStyles(dialogBuilder, context);
        // The button text is set with ButtonTextHelper.setUpperCaseText from the OK string; the
        // caller's action runs on tap.
        ButtonTextHelper.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_ok, dialogBuilder.getPositiveButton());
        styleSuccessButton(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, firstButtonAction, 11));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
        // The stored checkout id is cleared once the dialog has been shown, before the user taps
        // anything.
        TextUtil.setCheckoutId(null);
    }

    /**
     * The message must be non-null. A null verifyTitle falls back to the uppercased OK string.
     * There is no cancel button, so firstButtonAction is attached to the only exit.
     */
    public void showSuccessDialog(@NonNull String message, String verifyTitle, Runnable firstButtonAction) {
        dialogBuilder = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(R.string.alert_title_success),
                message, null, null,
                R.drawable.ic_success, -1);
        dialogBuilder.show();
        applyTextStyles(dialogBuilder, context);
        if (verifyTitle == null) {
            verifyTitle = BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        }
        dialogBuilder.getPositiveButton().setText(verifyTitle.toUpperCase());
        styleSuccessButton(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, firstButtonAction, 14));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
    }
}
