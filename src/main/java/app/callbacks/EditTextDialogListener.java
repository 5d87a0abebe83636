/*
 * Holds the dialog's input and the dialog itself, so one click can close both the keyboard and the
 * dialog. The keyboard is hidden before the dismiss, using the input's window token.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoEditText;

/**
 * Cancel button of AlertHelper's input dialogs: hides the keyboard the input opened and
 * dismisses the dialog; the typed text is dropped.
 */
public final class EditTextDialogListener implements View.OnClickListener {
    public final AlertHelper alertHelper;
    public final BelritoEditText input;
    public final AlertDialog dialog;
    public final int id;

    public EditTextDialogListener(AlertHelper alertHelper, BelritoEditText input, AlertDialog dialog, int id) {
        this.alertHelper = alertHelper;
        this.input = input;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // alertHelper.context supplies the InputMethodManager; flags 0 puts no HIDE_IMPLICIT_ONLY
        // limit on the hide.
        InputMethodManager imm = (InputMethodManager) alertHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        dialog.dismiss();
    }
}
