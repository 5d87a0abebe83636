// Stand-in for Material Components TabLayoutMediator (not reachable here): only the members this
// app calls. attach() makes one tab per page; clicking a tab shows its page.
package com.google.android.material.tabs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class TabLayoutMediator {
    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;

    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /**
     * The library throws on a second attach and rebuilds the tabs when the adapter's data changes.
     * This stub allows repeat attaches and builds the tabs once.
     */
    public void attach() {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        tabLayout.mediator = this;
        tabLayout.removeAllTabs();
        TabLayout.Tab current = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            strategy.onConfigureTab(tab, i);
            tabLayout.addTab(tab);
            if (i == viewPager.getCurrentItem()) {
                current = tab;
            }
        }
        if (current != null) {
            tabLayout.selectTab(current);
        }
    }

    void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.position);
    }
}
