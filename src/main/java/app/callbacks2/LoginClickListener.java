/*
 * Handles clicks on the login screen's two buttons, selected by kind. 0 starts the secondary
 * login. Any other value hides the keyboard, then checks that both the email and password fields
 * have text before submitting or warning.
 */
package app.callbacks2;

import com.belrito.base.R;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.util.TextUtil;

import app.callbacks.AlertHelper;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final CommonLoginActivity activity;

    public LoginClickListener(CommonLoginActivity commonLoginActivity, int kind) {
        this.kind = kind;
        this.activity = commonLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The secondary button is disabled before the login starts, which blocks repeat
                // taps; this listener never re-enables it.
                activity.secondaryLoginButton.setEnabled(false);
                activity.startSecondaryLogin();
                return;
            default:
                TextUtil.hideKeyboard(activity);
                // Disabled up front and re-enabled only when validation fails. On the success path
                // this listener leaves it disabled.
                activity.loginButton.setEnabled(false);
                if (!TextUtils.isEmpty(activity.emailInput.getText()) && !TextUtils.isEmpty(activity.passwordInput.getText())) {
                    // login receives two nulls. It is reached only when both fields have text.
                    activity.login(null, null);
                    return;
                }
                activity.loginButton.setEnabled(true);
                // Exactly one dialog is shown. Both fields empty gives the combined message;
                // otherwise an empty email gives the email message, and only an empty password
                // gives the password message. For example, an empty email with a filled password
                // shows the email message.
                if (TextUtils.isEmpty(activity.emailInput.getText()) && TextUtils.isEmpty(activity.passwordInput.getText())) {
                    // The OK label is upper-cased using the default locale.
                    new AlertHelper(activity).showWarningDialog(activity.getString(R.string.application_alert_message_please_fill), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                    return;
                } else if (TextUtils.isEmpty(activity.emailInput.getText())) {
                    new AlertHelper(activity).showWarningDialog(activity.getString(R.string.login_alert_message_email_cannot_empty), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                    return;
                } else {
                    new AlertHelper(activity).showWarningDialog(activity.getString(R.string.login_alert_message_password_cannot_empty), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                    return;
                }
        }
    }
}
