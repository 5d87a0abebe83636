/*
 * A click handler that dismisses the dialog held by an AlertHelper. With id 0 it also posts a
 * PostDismissTask on a Handler for the current thread, which runs 500 ms after the dismiss. Any
 * other id only dismisses.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;

import app.graphql.PostDismissTask;

public final class DialogDismissListener implements View.OnClickListener {
    public final int id;
    public final AlertHelper alertHelper;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (id) {
            case 0:
                alertHelper.dialogBuilder.dialog.dismiss();
                new Handler().postDelayed(new PostDismissTask(alertHelper), 500L);
                return;
            default:
                this.alertHelper.dialogBuilder.dialog.dismiss();
                return;
        }
    }

    public DialogDismissListener(AlertHelper alertHelper, int id) {
        this.id = id;
        this.alertHelper = alertHelper;
    }
}
