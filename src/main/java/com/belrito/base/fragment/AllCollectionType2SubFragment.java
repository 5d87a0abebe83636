/*
 * Reuses the design 3 menu screen unchanged, except that the "All" button's listener becomes a
 * ClickDispatcher for this fragment.
 */
package com.belrito.base.fragment;

import android.view.View;

import app.ui.click.ClickDispatcher;

/**
 * The sub-menu of collection design 2: the visible entries under the menu item "menuId". "All"
 * opens the products of the menu item's category.
 */
public class AllCollectionType2SubFragment extends AllCollectionType3Fragment {

    @Override
    protected View.OnClickListener allClickListener() {
        return new ClickDispatcher(this);
    }
}
