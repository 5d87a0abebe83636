/*
 * Sends customerRecover for the trimmed email through CommonLoginActivity.sendCustomerMutation and
 * hands the outcome to a DeferredAction run on the UI thread.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.belrito.base.R;

import app.belrito.tasks.DeferredAction;

import static com.belrito.base.activity.CommonLoginActivity.quote;
import static com.belrito.base.activity.CommonLoginActivity.sendCustomerMutation;

/**
 * Asks the store to mail a password-reset link to the typed email (Storefront customerRecover;
 * extra "email" fills it in). DeferredAction kind 6 then shows the thank-you dialog, whose button
 * goes back, or the error.
 */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {

    public EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_forgot_password);
        emailInput = findViewById(R.id.emailInput);
        // Prefilled with the email typed on the login screen; a missing extra leaves the field
        // empty.
        emailInput.setText(getIntent().getStringExtra("email"));
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.sendButton).setOnClickListener(v -> sendResetLink());
    }

    public void sendResetLink() {
        // The email is trimmed and quoted as a GraphQL literal, and only the error list is
        // selected. The callback arrives on a background thread, so the dialog work is posted to
        // the UI thread.
        sendCustomerMutation("customerRecover", "email:" + quote(emailInput.getText().toString().trim()),
                "customerUserErrors{code,field,message}",
                (success, args) -> runOnUiThread(new DeferredAction(this, success, args)));
    }
}
