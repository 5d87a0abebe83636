/*
 * Click handler that closes the dialog held by the AlertHelper's dialog builder and then runs an
 * optional action, so every dialog button both closes and acts.
 */
package app.callbacks;

import android.view.View;

/**
 * A dialog button of AlertHelper: dismisses the dialog shown last, then runs the button's action
 * when there is one. The id only tells which dialog button it serves; all behave alike.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final AlertHelper alertHelper;
    public final Runnable action;
    public final int id;

    public RunnableClickListener(AlertHelper alertHelper, Runnable action, int id) {
        this.alertHelper = alertHelper;
        this.action = action;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first, so the action always runs with the dialog already closed; a null
        // action makes the button only close it.
        alertHelper.dialogBuilder.dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
