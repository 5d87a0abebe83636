/*
 * Runs one of four UI follow-ups, picked by whichever constructor built the task. Each constructor
 * stores its argument in target and a kind from 0 to 3. run() tests kind and casts target back to
 * the matching type. The task keeps no other state, so each instance performs exactly one action
 * each time it runs.
 */
package app.tasks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.util.TextUtil;

import android.view.View;

import app.callback2.FooterWebViewClient;
import app.callbacks.AlertHelper;
import app.callbacks.CheckoutWebViewClient;
import app.callbacks.DelayedActionRunnable;
import app.callbacks.RealmQueries;
import io.realm.Realm;

/**
 * A small runnable: for LiveConfigActivity, the connection-failure dialog's second button, which
 * opens the store's web shop in the browser; for CheckoutWebViewClient, the web checkout was
 * completed: the basket is emptied and the order-success dialog shown, whose button leaves the
 * checkout (DelayedActionRunnable mode 1); for CommonEditProfileFragment, the profile was saved
 * (CallbackDispatcher kind 13); for FooterWebViewClient, a footer page started loading: its
 * progress shows.
 */
public final class UiActionTask implements Runnable {
    /**
     * The object the action works on. Its runtime type always matches kind, because only the
     * constructors set both fields.
     */
    public final Object target;
    public final int kind;

    public UiActionTask(LiveConfigActivity activity) {
        this.target = activity;
        this.kind = 0;
    }

    public UiActionTask(CheckoutWebViewClient client) {
        this.target = client;
        this.kind = 1;
    }

    public UiActionTask(CommonEditProfileFragment fragment) {
        this.target = fragment;
        this.kind = 2;
    }

    public UiActionTask(FooterWebViewClient client) {
        this.target = client;
        this.kind = 3;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((FooterWebViewClient) target).fragment.progressBar.setVisibility(View.VISIBLE);
            return;
        }
        if (kind == 2) {
            ((CommonEditProfileFragment) target).onProfileUpdated();
            return;
        }
        // The stored checkout id and the basket are cleared before the dialog is requested. So by
        // the time the dialog's button runs its DelayedActionRunnable, both are already gone.
        // redirected is set last.
        if (kind == 1) {
            CheckoutWebViewClient client = (CheckoutWebViewClient) target;
            TextUtil.setCheckoutId(null);
            BelritoApplication.instance.clearCart();
            new AlertHelper(client.activity).showOrderSuccessDialog(new DelayedActionRunnable(client, 1));
            client.redirected = true;
            return;
        }
        // Kind 0 is the only kind not tested; it is reached by falling through the three checks
        // above.
        LiveConfigActivity activity = (LiveConfigActivity) target;
        // The scheme is prepended to the bare domain of the first store config to build the
        // address that TextUtil.openLink opens.
        TextUtil.openLink(activity, "https://" + RealmQueries.findFirstStoreConfig(Realm.a0()).getDomain());
    }
}
