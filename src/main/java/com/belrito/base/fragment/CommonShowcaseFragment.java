/*
 * Builds a list of showcase headers and product groups from locally stored showcase records, and
 * turns a barcode scan started from it into a product search. onCreateView reads the showcaseId
 * argument, finds that one showcase or every enabled and visible one, and flattens them into rows
 * for ShowcaseAdapter. captureLauncher and pendingShowcaseId are static and shared, so a scan
 * result is handled by the fragment created last, which reads the pending id and then clears it.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ShowcaseAdapter;
import com.belrito.base.util.AppConstants;
import com.belrito.base.util.ShowcaseActionHelper;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks.RealmQueries;
import app.model.AppConfig;
import app.model.ProductGroup;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * A showcase screen: the showcase of argument "showcaseId", or on the home page every enabled and
 * visible showcase, each as its header and its groups in their sort order (ShowcaseAdapter).
 * A header's scan button scans a barcode through captureLauncher; the scanned code is searched in
 * the product list, shown in place of the showcase.
 */
public class CommonShowcaseFragment extends BaseFragment {
    /**
     * The request code is checked in onActivityResult; results for any other code are ignored.
     */
    private static final int REQUEST_SCAN = 0x5ca4;

    /** The showcase a barcode scan was started from; the scan's intent cannot carry it. */
    public static String pendingShowcaseId;
    /** Starts the barcode scanner for the showcase fragment shown last. */
    public static ActivityResultLauncher<Intent> captureLauncher;

    public String showcaseId;
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance replaces the static launcher, and it only forwards to
        // startActivityForResult with REQUEST_SCAN, so the scan's result comes back to this
        // fragment's onActivityResult.
        captureLauncher = new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent input) {
                startActivityForResult(input, REQUEST_SCAN);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment_showcase, container, false);
        showcaseId = getArguments() != null ? getArguments().getString("showcaseId") : null;
        recyclerView = root.findViewById(R.id.showcaseRecycler);
        emptyView = root.findViewById(R.id.showcaseEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<Object> rows = new ArrayList<>();
        for (AppConfig showcase : findShowcases()) {
            // A showcase without groups is left out entirely, header included.
            if (showcase.groups == null || showcase.groups.isEmpty()) {
                continue;
            }
            rows.add(showcase);
            // A showcase of tabs shows only its header here; its groups are on its own screen.
            if (showcaseId == null && showcase.names != null && !showcase.names.isEmpty()) {
                continue;
            }
            // On a single-showcase screen every showcase adds its groups, even one with tabs.
            rows.addAll(sortedGroups(showcase));
        }
        // The empty view appears only when no showcase produced any row.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new ShowcaseAdapter(getActivity(), new ShowcaseActionHelper(getActivity()), rows));
        return root;
    }

    private List<AppConfig> findShowcases() {
        Realm realm = Realm.a0();
        // With an id only that showcase is shown, or nothing at all if it is not stored.
        if (showcaseId != null) {
            AppConfig showcase = RealmQueries.findShowcaseById(realm, showcaseId);
            return showcase == null ? Collections.<AppConfig>emptyList() : Collections.singletonList(showcase);
        }
        realm.c();
        return new RealmQuery<AppConfig>(realm, AppConfig.class).a("isEnabled", true).a("isVisible", true).c();
    }

    /** The showcase's groups by their sort order ("1", "2", ...); groups without one come last. */
    public static List<ProductGroup> sortedGroups(AppConfig showcase) {
        List<ProductGroup> groups = new ArrayList<>(showcase.groups);
        // Integer.compare is used because subtraction could overflow with MAX_VALUE; orders "2",
        // "1" and "x" sort as "1", "2", "x", and the stable sort keeps equal orders as they were
        // stored.
        Collections.sort(groups, (a, b) -> Integer.compare(order(a), order(b)));
        return groups;
    }

    private static int order(ProductGroup group) {
        try {
            return Integer.parseInt(group.sortOrder);
        } catch (NumberFormatException e) {
            // A null or non-numeric sortOrder throws NumberFormatException in parseInt, so such a
            // group sorts last.
            return Integer.MAX_VALUE;
        }
    }

    /** A scanned code is searched for, in the product list that takes this showcase's place. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null
                || data.getStringExtra("SCAN_RESULT") == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("searchQuery", data.getStringExtra("SCAN_RESULT"));
        args.putString("showcaseId", pendingShowcaseId);
        args.putString("from", "SHOWCASE");
        // Cleared once it has been read, so a later result does not reuse it.
        pendingShowcaseId = null;
        BelritoBaseActivity activity = getBaseActivity();
        BaseFragment fragment = TextUtil.createFragment(AppConstants.MenuType.PRODUCT.toString(), true, activity, args);
        // The product list takes this fragment's place in the container under the tag "showcase".
        activity.replaceFragment(R.id.container, activity, fragment, "showcase", (short) 1);
    }
}
