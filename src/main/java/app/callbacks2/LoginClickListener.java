package app.callbacks2;

import com.belrito.base.R;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.util.TextUtil;

import app.callbacks.AlertHelper;

/**
 * kind 0 starts the secondary login; any other value runs the email and password login.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final CommonLoginActivity activity;

    public LoginClickListener(CommonLoginActivity commonLoginActivity, int i) {
        this.kind = i;
        this.activity = commonLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonLoginActivity commonLoginActivity = this.activity;
                // Disabled before starting so a second tap cannot start it twice.
                commonLoginActivity.secondaryLoginButton.setEnabled(false);
                commonLoginActivity.startSecondaryLogin();
                return;
            default:
                CommonLoginActivity commonLoginActivity2 = this.activity;
                TextUtil.hideKeyboard(commonLoginActivity2);
                // The button stays disabled while login runs and is re-enabled only when a field
                // is empty.
                commonLoginActivity2.loginButton.setEnabled(false);
                if (!TextUtils.isEmpty(commonLoginActivity2.emailInput.getText()) && !TextUtils.isEmpty(commonLoginActivity2.passwordInput.getText())) {
                    commonLoginActivity2.login(null, null);
                    return;
                }
                commonLoginActivity2.loginButton.setEnabled(true);
                // Both fields empty gives the generic fill message. Otherwise the message names
                // the empty field; the last branch is reached only when the password alone is
                // empty.
                if (TextUtils.isEmpty(commonLoginActivity2.emailInput.getText()) && TextUtils.isEmpty(commonLoginActivity2.passwordInput.getText())) {
                    new AlertHelper(commonLoginActivity2).showWarningDialog(commonLoginActivity2.getString(R.string.application_alert_message_please_fill), commonLoginActivity2.getString(R.string.button_title_ok).toUpperCase(), null, false);
                    return;
                } else if (TextUtils.isEmpty(commonLoginActivity2.emailInput.getText())) {
                    new AlertHelper(commonLoginActivity2).showWarningDialog(commonLoginActivity2.getString(R.string.login_alert_message_email_cannot_empty), commonLoginActivity2.getString(R.string.button_title_ok).toUpperCase(), null, false);
                    return;
                } else {
                    new AlertHelper(commonLoginActivity2).showWarningDialog(commonLoginActivity2.getString(R.string.login_alert_message_password_cannot_empty), commonLoginActivity2.getString(R.string.button_title_ok).toUpperCase(), null, false);
                    return;
                }
        }
    }
}
