/*
 * Receives a list search result and passes it on to the UI thread. A type 0 UiUpdateRunnable gets
 * the success flag, the results, the progress view and the reset flag. Nothing is done if the
 * fragment has no activity.
 */
package app.callback2;

import android.view.View;

import androidx.annotation.Nullable;

import app.graphql.CompletionCallback;

import com.belrito.base.fragment.BaseListFragment;

public class ListResultListener implements CompletionCallback {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean reset;

    public ListResultListener(BaseListFragment fragment, View view, boolean reset) {
        this.fragment = fragment;
        this.view = view;
        this.reset = reset;
    }

    @Override
    public void onResult(final boolean success, @Nullable Object... results) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new UiUpdateRunnable(this, this.view, success, results, reset));
        }
    }
}
