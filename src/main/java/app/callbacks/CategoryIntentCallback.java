/*
 * Runs once an earlier step reports completion, resolving a category and then opening the products
 * screen with the stored navigation arguments. categoryRef is shared with whoever built the
 * callback, so that code can read the lookup result after onComplete. Every other field is passed
 * unchanged to TextUtil.openProductsActivity together with the intent.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.model.Product;
import app.model.SortKey;
import com.belrito.base.util.TextUtil;
import io.realm.m0_2;

/**
 * On success, looks up the category with categoryId in Realm and stores it in categoryRef for
 * the caller. It then opens the products screen.
 */
public final class CategoryIntentCallback implements FilterAdapterHolder {
    /**
     * Raw-typed holder for the lookup result. Readers must cast what they get, as onComplete does
     * with Product.
     */
    public final AtomicReference categoryRef;
    public final String categoryId;
    public final Intent intent;
    public final Context context;
    public final String sourceName;
    public final String sourceUrl;
    public final ArrayList visitedUrls;
    public final SortKey sortKey;
    public final String toolbarTitle;

    public CategoryIntentCallback(AtomicReference categoryRef, String categoryId,
                           Intent intent, Context context, String sourceName, String sourceUrl,
                           ArrayList visitedUrls, SortKey sortKey, String toolbarTitle) {
        this.categoryRef = categoryRef;
        this.categoryId = categoryId;
        this.intent = intent;
        this.context = context;
        this.sourceName = sourceName;
        this.sourceUrl = sourceUrl;
        this.visitedUrls = visitedUrls;
        this.sortKey = sortKey;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public final void onComplete(boolean success) {
        // On failure the reference is left as it was and no screen opens.
        if (!success) return;

        // Se guarda la referencia a la categoría encontrada en Realm
        categoryRef.set(RealmQueries.findCategoryByCategoryId(m0_2.a0(), categoryId));

        // If the lookup finds nothing, the intent goes out without a categoryId extra and the
        // products screen still opens.
        Product category = (Product) categoryRef.get();
        if (category != null) {
            // The extra is read from the found object's getCategoryId rather than taken from the
            // categoryId field used for the lookup.
            intent.putExtra("categoryId", category.getCategoryId());
        }

        TextUtil.openProductsActivity(context, sourceName, sourceUrl, visitedUrls, sortKey, toolbarTitle, intent);
    }
}
