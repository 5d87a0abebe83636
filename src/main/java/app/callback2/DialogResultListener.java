/*
 * Receives the result of an asynchronous request from the shipping screen. It hands the result
 * arguments and the dialog to a ResponseTask on the UI thread. If the fragment no longer has an
 * activity, the result is dropped.
 */
package app.callback2;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.graphql.CompletionCallback;

import com.belrito.base.fragment.CommonShippingFragment;

public class DialogResultListener implements CompletionCallback {
    public final CommonShippingFragment fragment;

    public final AlertDialog dialog;

    public DialogResultListener(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(final boolean success, @Nullable Object... args) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new app.tasks.ResponseTask(this, args, this.dialog));
        }
    }
}
