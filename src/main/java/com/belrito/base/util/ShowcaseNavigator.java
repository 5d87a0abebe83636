/*
 * seeAll reads the sort from a group's link, and openCategory does the opening. If RealmQueries
 * already finds the category, the CallbackAdapter runs at once; otherwise the same adapter is
 * handed to loadShopifyCollections as its callback. The navigator itself passes the screen context
 * and showcase id to the adapter.
 */
package com.belrito.base.util;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Locale;

import app.callbacks.RealmQueries;
import app.callbacks2.CallbackAdapter;
import app.graphql.ShopifyRepository;
import app.model.ProductGroup;
import io.realm.Realm;

/**
 * A showcase's "see all": opens the product list of a category in a sort, in place of the
 * showcase in its screen's container (CallbackAdapter, then UiUpdateRunnable type 1). A category
 * that is not stored yet is first loaded with the store's collections.
 */
public class ShowcaseNavigator {
    /** The showcase screen (a BelritoBaseActivity with a container view). */
    public final Context context;
    public final String showcaseId;

    public ShowcaseNavigator(Context context, String showcaseId) {
        this.context = context;
        this.showcaseId = showcaseId;
    }

    /**
     * Opens the group's collection sorted as its link asks: "sort_by=created-descending" gives
     * CREATED reversed, "best-selling" BEST_SELLING; without one the collection's own order.
     */
    public void seeAll(ProductGroup group) {
        // A group without linkUrl, or a link without sort_by, gets COLLECTION_DEFAULT.
        String sortBy = group.linkUrl == null ? null : Uri.parse(group.linkUrl).getQueryParameter("sort_by");
        String sortKeyName;
        if (sortBy == null) {
            sortKeyName = "COLLECTION_DEFAULT";
        } else if ("best-selling".equals(sortBy)) {
            sortKeyName = "BEST_SELLING";
        } else {
            // Takes the part before the first '-' and upper-cases it: "price-ascending" gives
            // PRICE, "title-descending" gives TITLE.
            sortKeyName = sortBy.split("-")[0].toUpperCase(Locale.ENGLISH);
        }
        // reverse is set only for a sort_by ending in "-descending", so "created-descending" is
        // CREATED reversed and "best-selling" is not reversed.
        openCategory(group.collectionId, sortKeyName, sortBy != null && sortBy.endsWith("-descending"));
    }

    /** sortKeyName is a Storefront collection sort key ("CREATED", "PRICE"); reverse flips it. */
    public void openCategory(String categoryId, String sortKeyName, boolean reverse) {
        CallbackAdapter open = new CallbackAdapter(this, reverse, sortKeyName, categoryId);
        // A found category lets the adapter go on at once with success. Otherwise the collections
        // are loaded first, with the adapter as their callback.
        if (RealmQueries.findCategoryByCategoryId(Realm.a0(), categoryId) != null) {
            open.onComplete(true);
        } else {
            ShopifyRepository.loadShopifyCollections(context, null, open, new ArrayList());
        }
    }
}
