/*
 * Takes a typed preview access code and returns it to the screen that opened this one. The login
 * button reaches login(), which checks the code. If a code is present, it finishes with RESULT_OK
 * and the code in the "accessCode" extra.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import app.callbacks.AlertHelper;
import app.listeners.OnClickDispatcher;
import app.ui.click.ClickDispatcher;

/**
 * Typing a store preview's access code instead of scanning its QR code: login() hands the code back
 * to ScanActivity (extra "accessCode"), which has it authorised.
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {

    public EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_preview_login);
        codeInput = findViewById(R.id.previewCodeInput);
        findViewById(R.id.previewLoginBackButton).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.previewLoginButton).setOnClickListener(new OnClickDispatcher(this));
    }

    /** Hands the typed access code back; an empty one gets the "please fill" warning. */
    public void login() {
        // Spaces are trimmed, so a code of spaces only counts as empty.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            new AlertHelper(this).showWarningDialog(getString(R.string.application_alert_message_please_fill), null, null, false);
            return;
        }
        TextUtil.hideKeyboard(this);
        // The result is set before finish() so the caller receives it.
        setResult(RESULT_OK, new Intent().putExtra("accessCode", code));
        finish();
    }
}
