/*
 * Holds the input field, the dialog and the callback, so that one click can read the text, close
 * the dialog and report the number.
 */
package app.model;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.callbacks.AlertHelper;
import app.callbacks.QuantityCallback;

/**
 * The apply button of AlertHelper's quantity dialog: closes the dialog and hands the entered
 * quantity to the callback. An empty input keeps the dialog open.
 */
public class QuantityApplyListener implements View.OnClickListener {
    public final AlertHelper helper;
    public final EditText input;
    public final DialogInterface dialog;
    public final QuantityCallback listener;

    public QuantityApplyListener(AlertHelper helper, EditText input, DialogInterface dialog, QuantityCallback listener) {
        this.helper = helper;
        this.input = input;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Trimmed, so input of only spaces counts as empty and the dialog stays open.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The dialog closes before parsing, so text that is not a whole int, such as "1.5", makes
        // Integer.parseInt throw after the dialog is gone.
        dialog.dismiss();
        listener.onQuantitySelected(Integer.parseInt(text));
    }
}
