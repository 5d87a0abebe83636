/*
 * Navigation helpers for product screens plus the fetch-then-add basket flow. openStoreLink shows
 * a progress dialog and looks up the link's last path segment among stored categories or products.
 * It hands the dialog, the result and the link to ProductDialogTask on the UI thread. addToBasket
 * fetches the product through ShopifyRepository and passes the dialog and success flag to
 * VariantDialogTask with retry count 0. addVariantToBasket repeats the fetch with
 * ProductRetryCallback and the count it is given.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrito.base.util.TextUtil;

import java.util.List;

import app.callbacks.ProgressHolder;
import app.callbacks.RealmQueries;
import app.callbacks2.ProductDialogTask;
import app.callbacks2.ProductRetryCallback;
import app.callbacks2.VariantDialogTask;
import app.graphql.ShopifyRepository;
import app.model.CatalogItem;
import q9.e_2;
import io.realm.Realm;

/**
 * Base of the product screens: opening the products, categories and links they show, and adding a
 * variant to the basket once the product was fetched again from the Storefront (VariantDialogTask).
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {

    public Context getActivityContext() {
        return this;
    }

    public void openProduct(CatalogItem product) {
        // The id is passed both alone and as a one-element list, with position 0 pointing at it.
        Intent intent = new Intent(this, TextUtil.getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getIdIfValid());
        intent.putExtra("productIdList", new String[]{product.getIdIfValid()});
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    public void openLink(Uri uri) {
        TextUtil.openLink(this, uri.toString());
    }

    /** Opens the product list of categoryId ("all" for every product). */
    public void openCategory(String categoryId) {
        Intent intent = new Intent(this, CommonCategoryActivity.class);
        intent.putExtra("categoryId", categoryId);
        startActivity(intent);
    }

    /**
     * A store link tapped on the screen: a stored product or category (…/products/{handle},
     * …/collections/{handle}, …/collections/all) opens in the app (ProductDialogTask), any other
     * link outside.
     */
    public void openStoreLink(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // The handle is the last path segment: /collections/shoes gives "shoes" and
        // /collections/all gives "all". A link without path segments gives null.
        String handle = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        AlertDialog dialog = TextUtil.createProgressDialog(this);
        dialog.show();
        // Collections are tested first, so a path holding both "collections" and "products" takes
        // this branch.
        if (segments.contains("collections")) {
            boolean stored = RealmQueries.findCategoryByHandle(Realm.getDefaultInstance(), handle) != null;
            runOnUiThread(new ProductDialogTask(dialog, stored, handle, this, uri));
        } else {
            // Only a path with a "products" segment is looked up; for any other link, stored stays
            // false.
            boolean stored = segments.contains("products")
                    && RealmQueries.findProductByHandle(Realm.getDefaultInstance(), handle) != null;
            // This overload takes the activity before the handle, the reverse of the collection
            // call above.
            runOnUiThread(new ProductDialogTask(dialog, stored, this, handle, uri));
        }
    }

    /**
     * Adds one of variantId to the basket and opens the basket, once the product is fetched
     * again; a failed fetch goes on to addVariantToBasket, which retries.
     */
    public void addToBasket(final String productId, final String variantId) {
        final AlertDialog dialog = TextUtil.createProgressDialog(this);
        dialog.show();
        ShopifyRepository.fetchProduct(productEntityId(productId), new ProgressHolder() {
            @Override
            public void onResult(boolean success) {
                // The fetch answers through a callback, so the outcome goes through runOnUiThread.
                // 0 means no retry has happened yet.
                runOnUiThread(new VariantDialogTask(dialog, success, variantId, BaseProductDetailActivity.this, productId, 0));
            }
        });
    }

    /** Fetches the product again before adding variantId; retryCount fetches already failed. */
    public void addVariantToBasket(String productId, String variantId, int retryCount) {
        AlertDialog dialog = TextUtil.createProgressDialog(this);
        dialog.show();
        ShopifyRepository.fetchProduct(productEntityId(productId),
                new ProductRetryCallback(this, dialog, variantId, productId, retryCount));
    }

    protected static e_2 productEntityId(String productId) {
        // The bare id is extracted first, then encoded by TextUtil, and the result is wrapped in
        // e_2 for the fetch.
        return new e_2(TextUtil.encodeProductId(TextUtil.extractId(productId)));
    }
}
