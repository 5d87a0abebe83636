/*
 * Closes the dialog held by an AlertHelper when run; the helper is held by reference, so
 * dialogBuilder is read when the button is pressed, not when this object is made.
 */
package app.graphql;

import app.callbacks.AlertHelper;

/**
 * The button action of an error dialog shown over an AlertHelper's dialog: that dialog is closed
 * as well.
 */
public final class AlertActionCallback implements Runnable {
    public final AlertHelper alertHelper;

    public AlertActionCallback(AlertHelper alertHelper) {
        this.alertHelper = alertHelper;
    }

    @Override
    public void run() {
        // Nothing to close when the helper never showed its own dialog.
        if (alertHelper.dialogBuilder != null) {
            alertHelper.dialogBuilder.dialog.dismiss();
        }
    }
}
