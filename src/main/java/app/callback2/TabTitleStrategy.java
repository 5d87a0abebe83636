/*
 * One object serving two roles, chosen by constructor. Over a GroupShowcaseFragment it names tabs
 * for a TabLayoutMediator; over eventStore it answers execute by calling cleanUp. kind records
 * which constructor ran: 0 for fragment, 1 for eventStore.
 */
package app.callback2;

import com.belrito.base.fragment.GroupShowcaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names the tabs of a showcase of tabs (BackgroundTask's tab setup), one per group; for the event
 * uploader (RunnableTask kind 0), the critical section that cleans up the event store before an
 * upload.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy, i3.a_2.a_3<Object> {
    public final Object target;
    public final int kind;

    public TabTitleStrategy(GroupShowcaseFragment fragment) {
        this.target = fragment;
        this.kind = 0;
    }

    public TabTitleStrategy(h3.x_2 eventStore) {
        this.target = eventStore;
        this.kind = 1;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Valid only after the fragment constructor; with the eventStore target this cast throws
        // ClassCastException.
        tab.setText(((GroupShowcaseFragment) target).getTabTitle(position));
    }

    @Override
    public Object execute() {
        // Valid only after the eventStore constructor; returns whatever cleanUp returns.
        return ((h3.x_2) target).cleanUp();
    }
}
