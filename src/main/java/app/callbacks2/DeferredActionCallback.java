/*
 * Completion callback that runs a DeferredAction on the UI thread, either for an address-choosing
 * activity or for a loyalty fragment.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.graphql.CompletionCallback;
import app.belrito.tasks.DeferredAction;

/**
 * The mode is fixed by the constructor overload, so the cast in onResult always matches the
 * target type.
 */
public final class DeferredActionCallback implements CompletionCallback {

    /**
     * 0 means target is a CommonChooseAdressActivity, 1 a LoyaltyLionFragment.
     */
    public final int mode;
    public final Object target;

    public DeferredActionCallback(CommonChooseAdressActivity target) {
        this.mode = 0;
        this.target = target;
    }

    public DeferredActionCallback(LoyaltyLionFragment target) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public void onResult(boolean succeeded, Object[] result) {
        switch (this.mode) {
            case 0:
                final CommonChooseAdressActivity host = (CommonChooseAdressActivity) this.target;
                // The activity posts straight to its own UI thread with no attachment check.
                host.runOnUiThread(new DeferredAction(host, succeeded, result));
                return;
            default:
                // Every mode other than 0 lands here, and only the fragment constructor sets one.
                final LoyaltyLionFragment holder = (LoyaltyLionFragment) this.target;
                // A fragment no longer attached to an activity drops the result without running
                // anything.
                if (holder.getActivity() != null) {
                    holder.getActivity().runOnUiThread(new DeferredAction(holder, succeeded, result));
                }
        }
    }

}
