/*
 * Shows a paged menu read from the local store through RealmQueries. onCreateView reads "menuId"
 * and loads the first page. A scroll listener then asks for another page whenever the last entry
 * is fully visible, with menuPage and menuItems growing together. Taps go to openMenuItem, which
 * either puts a sub-menu, page or web fragment in this fragment's container or starts a product
 * screen. The empty view is decided once, after the first page.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.util.AppConstants;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.RealmQueries;
import app.listeners.OnClickDispatcher;
import app.model.MenuItem;
import imageloader.ImageLoader;
import io.realm.m0_2;

/**
 * A menu of collections (collection design 3): the visible entries under the menu item
 * "menuId", or the root entries of the menu "menuId" when no item has that id, 20 a page as
 * RealmQueries cuts them. An entry with entries of its own opens them as a sub-menu; a PAGE entry
 * opens its page, an HTTP entry its web page; any other entry opens its product list. "All" opens
 * the products of the menu item's collection.
 */
public class AllCollectionType3Fragment extends BaseFragment {

    /**
     * Read from the arguments; it is null when there are none.
     */
    public String menuId;
    public final ArrayList<MenuItem> menuItems = new ArrayList<>();
    /**
     * Index of the next page to ask for, starting at 0.
     */
    public int menuPage;
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.catalog_fragment_menu, container, false);
        menuId = getArguments() != null ? getArguments().getString("menuId") : null;
        root.findViewById(R.id.allButton).setOnClickListener(allClickListener());
        emptyView = root.findViewById(R.id.emptyView);
        recyclerView = root.findViewById(R.id.menuRecycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new MenuAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Every scroll event while the last entry is fully visible asks for another page.
                // Once findMenuPage returns null, these calls add nothing.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= menuItems.size() - 1) {
                    loadMenuPage();
                }
            }
        });
        // The first page is read synchronously, before the empty view is decided.
        loadMenuPage();
        // Visibility is set only here, so later pages never change it.
        emptyView.setVisibility(menuItems.isEmpty() ? View.VISIBLE : View.GONE);
        return root;
    }

    public Context getCurrentContext() {
        return getContext();
    }

    /** The listener of the "All" button. */
    protected View.OnClickListener allClickListener() {
        return new OnClickDispatcher(this);
    }

    /** The next page of this menu's visible entries; null once past the last one. */
    protected List<MenuItem> findMenuPage(int page) {
        // A menuId that matches no item is treated as a menu's id, and that menu's root entries
        // are listed; a null menuId is passed on as null.
        MenuItem parent = menuId == null ? null : RealmQueries.findMenuItemById(menuId);
        if (parent == null) {
            return RealmQueries.findVisibleRootMenuItemsPage(m0_2.a0(), menuId, page);
        }
        return RealmQueries.findVisibleMenuItemsPage(m0_2.a0(), parent.id, parent.menuId, page);
    }

    /** Adds the next page of entries, if any is left. */
    public void loadMenuPage() {
        // menuPage advances only after a non-null page, so a null result leaves the next request
        // at the same index.
        List<MenuItem> page = findMenuPage(menuPage);
        if (page == null) {
            return;
        }
        menuPage++;
        menuItems.addAll(page);
        // Redraws the whole list rather than only the inserted range.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** An entry was tapped: its sub-menu if it has entries, else its page, web page or product list. */
    public void openMenuItem(MenuItem item) {
        // Only the first page of the item's children is checked to decide whether it has a
        // sub-menu.
        List<MenuItem> children = RealmQueries.findVisibleMenuItemsPage(m0_2.a0(), item.id, item.menuId, 0);
        if (children != null && !children.isEmpty()) {
            // The sub-menu receives this item's id as "menuId", so its findMenuPage finds this
            // item as the parent.
            open(new AllCollectionType2SubFragment(), "menuId", item.id);
        } else if ("PAGE".equals(item.type)) {
            open(new CommonPageFragment(), "pageId", item.shopifyReferenceUniqueId);
        } else if ("HTTP".equals(item.type)) {
            open(new CommonUrlFragment(), "url", item.url);
        } else {
            // The category id is preferred; the collection id is used when there is none.
            String id = item.getCategoryId() != null ? item.getCategoryId() : item.getCollectionId();
            TextUtil.openScreen(getCurrentContext(), "TYPE1", item.title, id, null, null,
                    AppConstants.MenuType.PRODUCT.toString());
        }
    }

    /** Shows fragment (argument key = value) in this menu's place, back returning to the menu. */
    private void open(BaseFragment fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        // Replaces whatever is in the container that holds this fragment's view, under the tag
        // "menu". getView and the base activity must both be non-null, so call this only while the
        // fragment is attached and has a view.
        getBaseActivity().replaceFragment(((View) getView().getParent()).getId(), getBaseActivity(), fragment, "menu", (short) 1);
    }

    class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {
        @Override
        public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuHolder(LayoutInflater.from(getContext()).inflate(R.layout.catalog_item_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(MenuHolder holder, int position) {
            final MenuItem item = menuItems.get(position);
            holder.titleText.setText(item.title);
            // The image loads only when a url is set.
            if (item.imageUrl != null) {
                ImageLoader.with(getContext()).load(item.imageUrl).into(holder.imageView);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMenuItem(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final ImageView imageView;

        MenuHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.menuTitle);
            imageView = itemView.findViewById(R.id.menuImage);
        }
    }
}
