/*
 * Opens one category's products or follows a store link. With intent data, openDeepLink resolves
 * the link's handle, reading the product or collections from the Storefront when they are not
 * stored, then NavigateTask opens the target and the screen closes without a layout. Otherwise the
 * title comes from the extra or from the stored category, and the category id and sort key go to
 * the PRODUCT fragment.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.AppConstants;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ProductNavigator;
import app.callbacks.ProgressHolder;
import app.callbacks.RealmQueries;
import app.callbacks2.NavigateTask;
import app.graphql.ShopifyRepository;
import app.model.Product;
import io.realm.m0_2;

/**
 * The product list of one category: extra "categoryId" (or "all" for every product), with the
 * optional "title" and "sortKey". The list is the PRODUCT menu type's fragment. A store link
 * (…/collections/{handle} or …/products/{handle}) as the intent's data opens that category or
 * product instead (NavigateTask), read from the Storefront first when it is not stored.
 */
public class CommonCategoryActivity extends BelritoBaseActivity {

    public String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The deep link returns before setContentView, so this screen never shows a layout of its
        // own for a link.
        if (getIntent().getData() != null) {
            openDeepLink(getIntent().getData());
            return;
        }
        setContentView(R.layout.catalog_activity_category);
        categoryId = getIntent().getStringExtra("categoryId");
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            Product category = RealmQueries.findCategoryByCategoryId(m0_2.a0(), categoryId);
            // Without a title extra, an id with no stored category (such as "all") falls back to
            // the all-products label.
            title = category != null ? category.name : getString(R.string.catalog_all_products);
        }
        ((TextView) findViewById(R.id.categoryTitle)).setText(title);

        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        // The sort key is passed through as is and may be null.
        args.putSerializable("sortKey", getIntent().getSerializableExtra("sortKey"));
        BaseFragment fragment = TextUtil.createFragment(AppConstants.MenuType.PRODUCT.toString(), true, this, args);
        replaceFragment(R.id.container, this, fragment, "category", (short) 0);
    }

    /**
     * Opens the category or product of a store link by its handle, then closes. A handle not stored
     * yet ("all" is every product) is read from the Storefront first (the product, or the store's collections).
     */
    public void openDeepLink(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // The handle is the last path segment, for example "summer" for …/collections/summer; an
        // empty path gives null.
        String handle = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        // Kind 1 (product) whenever any segment is "products"; otherwise 0 (category).
        int kind = segments.contains("products") ? 1 : 0;
        AlertDialog dialog = TextUtil.createProgressDialog(this);
        dialog.show();
        // The answer's value is ignored: stored state is checked again after loading, then the
        // screen navigates and closes.
        ProgressHolder open = read -> runOnUiThread(() -> {
            new NavigateTask(this, dialog, isStored(kind, handle), handle, kind).run();
            finish();
        });
        // "all" needs no load, and NavigateTask gets a false stored flag for it unless a category
        // has that handle.
        if (isStored(kind, handle) || "all".equals(handle)) {
            open.onResult(true);
        } else if (kind == 1) {
            ProductNavigator.readProduct(handle, open);
        } else {
            // A category handle is resolved by loading the store's collections; open runs when
            // they are done.
            ShopifyRepository.loadShopifyCollections(this, null, open::onResult, new ArrayList());
        }
    }

    /** Whether the category (kind 0) or the product of handle is stored. */
    private static boolean isStored(int kind, String handle) {
        return kind == 0 ? RealmQueries.findCategoryByHandle(m0_2.a0(), handle) != null
                : RealmQueries.findProductByHandle(m0_2.a0(), handle) != null;
    }
}
