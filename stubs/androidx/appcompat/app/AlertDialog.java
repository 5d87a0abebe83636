// Stand-in for AndroidX AppCompat AlertDialog (not reachable here): only the members this app calls.
// It is a real framework android.app.AlertDialog, so getWindow, setCancelable, show, findViewById
// and dismiss are the framework's own.
package androidx.appcompat.app;

import android.content.Context;
import android.view.LayoutInflater;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int viewLayoutResId;

        public Builder(Context context) {
            this.context = context;
        }

        /** The layout is inflated in create(); the framework puts it in place when the dialog is shown. */
        public Builder setView(int layoutResId) {
            this.viewLayoutResId = layoutResId;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (viewLayoutResId != 0) {
                dialog.setView(LayoutInflater.from(dialog.getContext()).inflate(viewLayoutResId, null));
            }
            return dialog;
        }
    }
}
