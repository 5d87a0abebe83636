/*
 * Base of the app's fragments; it hands subclasses their host as a BelritoBaseActivity, and the
 * cast throws if any other activity hosts the fragment.
 */
package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

import com.belrito.base.activity.BelritoBaseActivity;

/**
 * Base of the app's fragments, which are hosted by its screens.
 */
public class BaseFragment extends Fragment {

    /** The hosting screen; null while the fragment is not attached. */
    public BelritoBaseActivity getBaseActivity() {
        return (BelritoBaseActivity) getActivity();
    }
}
