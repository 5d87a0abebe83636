package app.callbacks;

import android.os.Handler;
import android.view.View;

import app.graphql.PostDismissTask;

public final class DialogDismissListener implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ AlertHelper f$0;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch ($r8$classId) {
            case 0:
                AlertHelper alertHelper = this.f$0;
                alertHelper.dialogBuilder.dialog.dismiss();
                // Id 0 dismisses the dialog and runs PostDismissTask 500 ms later, after the
                // dialog has closed; other ids only dismiss.
                new Handler().postDelayed(new PostDismissTask(alertHelper), 500L);
                return;
            default:
                this.f$0.dialogBuilder.dialog.dismiss();
                return;
        }
    }

    public DialogDismissListener(AlertHelper alertHelper, int i) {
        this.$r8$classId = i;
        this.f$0 = alertHelper;
    }
}
