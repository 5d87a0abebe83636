// Stand-in for AndroidX FragmentManager (not reachable here): a small synchronous manager that puts
// fragment views into their container views and keeps a back stack.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The fragment added last to that container, or null. */
    public Fragment findFragmentById(int id) {
        // Only the container id is matched here; AndroidX also finds fragments by the id they were
        // given in a layout.
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /** Undoes the last transaction that was added to the back stack (done at once). */
    public void popBackStack() {
        if (!backStack.isEmpty()) {
            backStack.remove(backStack.size() - 1).undo();
        }
    }

    void pushBackStack(FragmentTransaction transaction) {
        backStack.add(transaction);
    }

    ArrayList<Fragment> fragmentsIn(int containerId) {
        ArrayList<Fragment> result = new ArrayList<>();
        for (Fragment fragment : added) {
            if (fragment.containerId == containerId) {
                result.add(fragment);
            }
        }
        return result;
    }

    void addFragment(Fragment fragment, int containerId) {
        fragment.activity = activity;
        fragment.containerId = containerId;
        added.add(fragment);
        if (!fragment.created) {
            fragment.created = true;
            // The saved state is always null here, while AndroidX passes the state that was saved
            // before recreation.
            fragment.onCreate(null);
        }
        ViewGroup container = containerId != 0 ? (ViewGroup) activity.findViewById(containerId) : null;
        if (containerId != 0 && container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + fragment);
        }
        View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        fragment.view = view;
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            fragment.onViewCreated(view, null);
        }
        if (activity.resumed) {
            fragment.onResume();
        }
    }

    /** keep: the fragment stays attached to the activity because the back stack may bring it back. */
    void removeFragment(Fragment fragment, boolean keep) {
        if (!added.remove(fragment)) {
            return;
        }
        if (activity.resumed) {
            fragment.onPause();
        }
        destroyView(fragment);
        if (!keep) {
            // Unlike AndroidX, a removed fragment that is not kept gets no onDestroy or onDetach;
            // only its link to the activity is cleared.
            fragment.activity = null;
        }
    }

    void dispatchResume() {
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onResume();
        }
    }

    void dispatchPause() {
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onPause();
        }
    }

    void dispatchDestroyView() {
        for (Fragment fragment : new ArrayList<>(added)) {
            destroyView(fragment);
        }
    }

    private static void destroyView(Fragment fragment) {
        View view = fragment.view;
        if (view != null) {
            fragment.onDestroyView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            fragment.view = null;
        }
    }
}
