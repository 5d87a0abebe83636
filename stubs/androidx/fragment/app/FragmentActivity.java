// Stand-in for AndroidX FragmentActivity (not reachable here): only the members this app calls,
// plus the fragment hosting that Fragment needs.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final SparseArray<Fragment> resultFragments = new SparseArray<>();
    boolean resumed;

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Fragments are resumed right here, inside the activity's onResume; AndroidX resumes them
        // afterwards, from onPostResume.
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragmentManager.dispatchPause();
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only fragment views are torn down here; unlike AndroidX, fragments get no onDestroy or
        // onDetach when the activity is destroyed.
        fragmentManager.dispatchDestroyView();
        super.onDestroy();
    }

    /** Pops the fragment back stack first; only an empty stack lets the activity handle back. */
    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode >= 0) {
            resultFragments.put(requestCode, fragment);
        }
        startActivityForResult(intent, requestCode);
    }

    /** A result for a request a fragment started goes to that fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = resultFragments.get(requestCode);
        if (fragment != null) {
            resultFragments.remove(requestCode);
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
