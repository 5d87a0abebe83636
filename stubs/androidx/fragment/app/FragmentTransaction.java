// Stand-in for AndroidX FragmentTransaction (not reachable here): add, replace, remove, back stack
// and a commit that runs at once.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int ADD = 1;
    private static final int REPLACE = 2;
    private static final int REMOVE = 3;

    private static final class Op {
        final int command;
        final int containerId;
        final Fragment fragment;
        final ArrayList<Fragment> replaced = new ArrayList<>();

        Op(int command, int containerId, Fragment fragment) {
            this.command = command;
            this.containerId = containerId;
            this.fragment = fragment;
        }
    }

    private final FragmentManager manager;
    private final ArrayList<Op> ops = new ArrayList<>();
    private boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        ops.add(new Op(ADD, containerViewId, fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(new Op(REPLACE, containerViewId, fragment));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(REMOVE, fragment.containerId, fragment));
        return this;
    }

    /**
     * The name is ignored here, unlike AndroidX, which keeps it as the name of the back stack
     * entry.
     */
    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /** Runs the operations now (AndroidX would post them), so views exist when commit returns. */
    public int commit() {
        // Nothing here stops a second commit, which runs the ops again; AndroidX throws
        // IllegalStateException when commit is called twice.
        for (Op op : ops) {
            if (op.command == REPLACE) {
                op.replaced.addAll(manager.fragmentsIn(op.containerId));
                for (Fragment old : op.replaced) {
                    manager.removeFragment(old, addToBackStack);
                }
            }
            if (op.command == REMOVE) {
                manager.removeFragment(op.fragment, addToBackStack);
            } else {
                manager.addFragment(op.fragment, op.containerId);
            }
        }
        if (addToBackStack) {
            manager.pushBackStack(this);
            return manager.getBackStackEntryCount() - 1;
        }
        return -1;
    }

    void undo() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            if (op.command == REMOVE) {
                manager.addFragment(op.fragment, op.containerId);
            } else {
                manager.removeFragment(op.fragment, false);
                for (Fragment old : op.replaced) {
                    manager.addFragment(old, op.containerId);
                }
            }
        }
    }
}
