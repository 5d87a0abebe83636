/*
 * Builds a tabbed pager for one showcase read from Realm. onCreateView looks up the showcase by
 * its "showcaseId" argument, fills groupList with its groups in sorted order and tabNames with its
 * names, and then hands the root view to BackgroundTask. getViewPager, getFragmentContext and
 * getTabTitle expose what the tab setup needs. GroupPagerAdapter turns each group into a page
 * holding a vertical list with only that group in it. Both lists must be filled before
 * BackgroundTask runs.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belrito.base.R;
import com.belrito.base.adapter.ShowcaseAdapter;
import com.belrito.base.util.ShowcaseActionHelper;

import java.util.ArrayList;
import java.util.List;

import app.callback2.BackgroundTask;
import app.callbacks.RealmQueries;
import app.model.AppConfig;
import app.model.ProductGroup;
import io.realm.Realm;

/**
 * A showcase of tabs (argument "showcaseId"): one tab per group, named by the showcase's group
 * names, each page showing its group. BackgroundTask sets up the pager and the tabs.
 */
public class GroupShowcaseFragment extends BaseFragment {
    public String showcaseId;
    /** The showcase's groups in their sort order, one page each. */
    public List<ProductGroup> groupList = new ArrayList<>();
    /** The showcase's tab names, by position. */
    public List<String> tabNames = new ArrayList<>();
    public ViewPager2 viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment_group_showcase, container, false);
        // A fragment created without arguments gets a null id here instead of throwing.
        showcaseId = getArguments() != null ? getArguments().getString("showcaseId") : null;
        viewPager = root.findViewById(R.id.viewPager);
        AppConfig showcase = RealmQueries.findShowcaseById(Realm.a0(), showcaseId);
        // When the showcase is missing or has no groups, groupList stays empty and the pager gets
        // zero pages. Names are read only when groups exist.
        if (showcase != null && showcase.groups != null) {
            groupList = CommonShowcaseFragment.sortedGroups(showcase);
            if (showcase.names != null) {
                // Names are copied by index. A name list shorter than the group list leaves the
                // later positions for getTabTitle to fill from the group titles.
                for (int i = 0; i < showcase.names.size(); i++) {
                    tabNames.add(showcase.names.get(i).name);
                }
            }
        }
        // Runs only after groupList and tabNames are filled, because the pages and the tab titles
        // are taken from them.
        new BackgroundTask(this, root).run();
        return root;
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public Context getFragmentContext() {
        return getContext();
    }

    /** The tab name at position, or the group's title where the showcase names no tab. */
    public String getTabTitle(int position) {
        // Example: with 3 groups and 2 names, position 2 has no name and shows
        // groupList.get(2).title. A null name at a lower position falls back the same way.
        // position must be below groupList.size(), or the fallback throws.
        String name = position < tabNames.size() ? tabNames.get(position) : null;
        return name != null ? name : groupList.get(position).title;
    }

    /** The pages: each shows one group of groupList. */
    public class GroupPagerAdapter extends RecyclerView.Adapter<GroupPagerAdapter.PageHolder> {
        public final FragmentActivity activity;
        private final ShowcaseActionHelper helper;

        public GroupPagerAdapter(FragmentActivity activity) {
            this.activity = activity;
            // One helper is created per adapter and shared by the ShowcaseAdapter of every page.
            this.helper = new ShowcaseActionHelper(activity);
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView page = new RecyclerView(activity);
            // ViewPager2 requires every page to fill it, so the list is given MATCH_PARENT in both
            // directions.
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            page.setLayoutManager(new LinearLayoutManager(activity));
            return new PageHolder(page);
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            // Each bind builds a new adapter whose only row is the group at this position,
            // replacing the adapter a recycled page held before.
            List<Object> rows = new ArrayList<>();
            rows.add(groupList.get(position));
            holder.page.setAdapter(new ShowcaseAdapter(activity, helper, rows));
        }

        @Override
        public int getItemCount() {
            // The page count equals the group count, and getTabTitle's fallback gives every one of
            // those pages a title.
            return groupList.size();
        }

        public class PageHolder extends RecyclerView.ViewHolder {
            public final RecyclerView page;

            public PageHolder(RecyclerView page) {
                super(page);
                this.page = page;
            }
        }
    }
}
