/*
 * Hosts a showcase, or the home page, in a single fragment container. onCreate picks the showcase
 * fragment by whether the showcase of "showcaseId" has tab names, passes the id on and puts the
 * fragment in the container. Without the id, the menu button and the navigation row are shown. The
 * menu, account and inbox buttons replace the container's fragment, while search, chat and stores
 * open screens of their own.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrito.base.R;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.GroupShowcaseFragment;
import com.belrito.base.util.AppConstants;
import com.belrito.base.util.TextUtil;

import app.callbacks.RealmQueries;
import app.graphql.ShopifyRepository;
import app.model.AppConfig;
import app.model.AppPlugin;
import io.realm.Realm;

/**
 * The screen of the showcase of extra "showcaseId" (TextUtil.openScreen with type "SHOWCASE"): a
 * showcase of tabs in GroupShowcaseFragment, any other in CommonShowcaseFragment. Without the
 * extra it shows the home page's showcases. The fragment's container also takes the product list
 * a showcase opens. On the home page the menu button shows the store's main menu
 * (AllCollectionType3Fragment) in that container, and a row of entries opens the account and the
 * inbox there (by menu type) and the search, the chat list and the store list as screens.
 */
public class CommonShowcaseActivity extends ThemeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_showcase);
        String showcaseId = getIntent().getStringExtra("showcaseId");
        AppConfig showcase = RealmQueries.findShowcaseById(Realm.a0(), showcaseId);
        // A showcase with a non-empty names list is shown as tabs; a missing showcase, or one
        // without names, gets CommonShowcaseFragment.
        BaseFragment fragment = showcase != null && showcase.names != null && !showcase.names.isEmpty()
                ? new GroupShowcaseFragment() : new CommonShowcaseFragment();
        Bundle args = new Bundle();
        // The id is passed on as given, even when it is absent.
        args.putString("showcaseId", showcaseId);
        fragment.setArguments(args);
        replaceFragment(R.id.container, this, fragment, "showcase", (short) 0);
        View menuButton = findViewById(R.id.menuButton);
        // The menu button shows only without a showcase id, that is, on the home page.
        menuButton.setVisibility(showcaseId == null ? View.VISIBLE : View.GONE);
        menuButton.setOnClickListener(v -> {
            Bundle menuArgs = new Bundle();
            // The menu fragment gets the main menu's id as "menuId".
            menuArgs.putString("menuId", ShopifyRepository.MAIN_MENU);
            AllCollectionType3Fragment menu = new AllCollectionType3Fragment();
            menu.setArguments(menuArgs);
            replaceFragment(R.id.container, this, menu, "menu", (short) 1);
        });
        // The navigation row copies the menu button's visibility, so it also shows only on the
        // home page.
        findViewById(R.id.homeNavigation).setVisibility(menuButton.getVisibility());
        findViewById(R.id.homeAccountButton).setOnClickListener(v -> openMenuType(AppConstants.MenuType.PROFILE));
        findViewById(R.id.homeInboxButton).setOnClickListener(v -> openMenuType(AppConstants.MenuType.NOTIFICATION));
        // A search integration plugin searches through its own screen, as category lists do.
        findViewById(R.id.homeSearchButton).setOnClickListener(v -> startActivity(new Intent(this,
                AppPlugin.isSearchaniseEnabled() || AppPlugin.isSearchSpringEnabled()
                        ? IntegrationSearchFilterActivity.class : CommonSearchFilterActivity.class)));
        findViewById(R.id.homeChatButton).setOnClickListener(v -> TextUtil.openConversations(this));
        findViewById(R.id.homeStoresButton).setOnClickListener(v ->
                startActivity(new Intent(this, CommonMultiStoreListActivity.class)));
    }

    /** Shows the fragment of a menu type in the container, back to the page before on back. */
    private void openMenuType(AppConstants.MenuType type) {
        // The menu type's name both selects the fragment TextUtil creates and tags that fragment
        // in the container.
        replaceFragment(R.id.container, this, TextUtil.createFragment(type.toString(), false, this, null),
                type.toString(), (short) 1);
    }
}
