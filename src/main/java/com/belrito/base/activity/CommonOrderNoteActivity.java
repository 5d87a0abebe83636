/*
 * Lets the shopper edit the checkout's order note and save it to the checkout. onCreate fills the
 * field from the checkout's current note when there is a checkout with a note. The save button
 * calls saveNote, which shows the progress bar, builds a checkoutAttributesUpdateV2 mutation with
 * the checkout's id and the trimmed note, and sends it. The outcome goes to DeferredAction on the
 * UI thread.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import app.belrito.tasks.DeferredAction;
import app.graphql.CallbackExecutor;
import app.ui.click.ClickDispatcher;

/**
 * The order note of the checkout: the note is shown, edited and saved to the checkout
 * (checkoutAttributesUpdateV2); DeferredAction kind 8 closes the screen with RESULT_OK or shows
 * why it failed.
 */
public class CommonOrderNoteActivity extends BelritoBaseActivity {

    public ProgressBar progressBar;
    public EditText noteEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity_order_note);
        progressBar = findViewById(R.id.checkoutNoteProgress);
        noteEditText = findViewById(R.id.checkoutNoteEdit);
        findViewById(R.id.checkoutNoteBackButton).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.checkoutNoteSaveButton).setOnClickListener(view -> saveNote());
        com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
        // Without a checkout or a note, the field stays empty.
        if (checkout != null && checkout.e("note") != null) {
            noteEditText.setText((String) checkout.e("note"));
        }
    }

    /** Sends the note to the checkout. */
    private void saveNote() {
        progressBar.setVisibility(View.VISIBLE);
        q9.e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        // Surrounding spaces are dropped, so a note of spaces only is sent as an empty note.
        String note = noteEditText.getText().toString().trim();
        // The mutation asks back for the checkout's id and note and for checkoutUserErrors, so
        // errors in the input come back with the answer.
        com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(TextUtil.getQueryContext(), m -> {
            m.b("checkoutAttributesUpdateV2");
            m.a.append("(checkoutId:");
            q9.g_2.a(m.a, checkoutId.a);
            m.a.append(",input:{note:");
            q9.g_2.a(m.a, note);
            m.a.append("}){checkout{id,note},checkoutUserErrors{code,field,message}}");
        });
        // Hands the success flag and the answer to DeferredAction, run on the UI thread because it
        // closes the screen or shows the failure.
        CallbackExecutor.enqueue(mutation, (success, args) -> runOnUiThread(new DeferredAction(this, success, args)));
    }
}
