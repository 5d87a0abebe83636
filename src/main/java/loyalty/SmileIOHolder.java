/*
 * Forwards a completion result to the fragment's activity as a FlagEventTask built from this
 * holder and the success flag. The extra args are ignored.
 */
package loyalty;

import app.graphql.CompletionCallback;
import app.tasks.FlagEventTask;

import com.belrito.base.fragment.loyalty.SmileIOFragment;

/**
 * Told whether the signed-in customer could be read when the Smile.io page opens; on the main
 * thread the page is then loaded (FlagEventTask kind 12). A detached fragment drops the result.
 */
public class SmileIOHolder implements CompletionCallback {
    public final SmileIOFragment fragment;

    public SmileIOHolder(SmileIOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // With no activity there is no thread to post to, so the result is dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FlagEventTask(this, success));
        }
    }
}
