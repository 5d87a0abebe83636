/*
 * Shared base activity that gives the app's screens context() and replaceFragment.
 */
package com.belrito.base.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.belrito.base.fragment.BaseFragment;

/**
 * Base of the app's screens: the screen as a Context, and switching the fragment shown in a
 * container.
 */
public class BelritoBaseActivity extends FragmentActivity {

    /** This screen as a Context (for intents, dialogs and loaders started from its helpers). */
    public Context context() {
        return this;
    }

    /**
     * Shows fragment in the container view containerId of activity, in place of what it held,
     * under tag. A non-zero backStack adds the switch to the back stack, so back returns to the
     * previous fragment.
     */
    public void replaceFragment(int containerId, BelritoBaseActivity activity, BaseFragment fragment, String tag,
                                short backStack) {
        // Uses the fragment manager of the activity argument, which need not be this activity.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (backStack != 0) {
            // tag names only the back stack entry; the fragment itself is added without a tag.
            // With backStack 0, back does not return to the replaced fragment.
            transaction.addToBackStack(tag);
        }
        // commit schedules the transaction; it is applied asynchronously, not before this method
        // returns.
        transaction.commit();
    }
}
