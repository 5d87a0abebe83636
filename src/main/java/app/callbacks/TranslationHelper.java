/*
 * Translates collections, blogs, products and pages through whichever translation plugin AppPlugin
 * reports as enabled, and checks LangShop first. Each method builds TranslationItem lists tagged
 * with a key, a type and the object's index, then sends them to TranslationApi with a merge or
 * update callback. That callback writes the translations back and finally calls the caller's
 * callback. Every path ends in the caller's callback; any case with no support reports false at
 * once.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import app.graphql.CompletionCallback;
import app.model.AppPlugin;
import app.model.Blog;
import app.model.CatalogItem;
import app.model.Product;
import app.model.Page;
import app.translation.TranslationItem;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

public class TranslationHelper {
    public static void translateCollections(List<Product> collections, CompletionCallback callback) {
        // LangShop is checked before Weglot, so when both are enabled only LangShop is used.
        if (AppPlugin.isLangshopEnabled()) {
            System.currentTimeMillis();
            List<CategoryDto> langShopCollections = BelritoApplication.instance.categoryDtos;

            // LangShop needs the category list already loaded on the application; a null or empty
            // list reports false without sending a request.
            if (langShopCollections != null && langShopCollections.size() > 0) {
                ArrayList<Product> filteredCollections = new ArrayList<>();

                // Keep only the collections that have a match in the LangShop categories
                for (Product appCollection : collections) {
                    for (CategoryDto langShopCollection : BelritoApplication.instance.categoryDtos) {
                        Object existingCollection = langShopCollection.b();
                        // A category can match only when b() returns a non-empty string.
                        if (existingCollection != null && !TextUtils.isEmpty(existingCollection.toString())) {
                            // Both ids are normalized before comparing, and break ensures a
                            // collection is added once even when several categories match it.
                            if (TextUtil.normalize(langShopCollection.c()).equals(TextUtil.normalize(appCollection.getCategoryId()))) {
                                filteredCollections.add(appCollection);
                                break;
                            }
                        }
                    }
                }

                final ArrayList<TranslationItem> items = TranslationApi.buildCollectionItems(filteredCollections);

                // The completion passes the full collections list instead of filteredCollections,
                // so the caller also gets the collections that were not sent for translation.
                TranslationApi.translateWithLangShop("https://api.langshop.app/translate", items,
                        new CollectionMergeCallback(items, filteredCollections, (done, translated) -> callback.onResult(done, collections)));
            } else {
                callback.onResult(false);
            }
        } else if (AppPlugin.isWeglotEnabled()) {
            final ArrayList<TranslationItem> items = TranslationApi.buildCollectionItems(collections);
            // Weglot gets every collection with no category filtering.
            TranslationApi.translateWithWeglot(TranslationApi.getWeglotUrl(), items, new CollectionMergeCallback(items, collections, callback));
        } else {
            callback.onResult(false);
        }
    }

    public static void translateBlogs(List<Blog> blogs, CompletionCallback callback) {
        if (AppPlugin.isLangshopEnabled()) {
            // Blogs are not translated through LangShop, so this reports false right away.
            callback.onResult(false);
        } else if (AppPlugin.isWeglotEnabled()) {
            ArrayList<TranslationItem> items = new ArrayList<>();

            for (int i = 0; i < blogs.size(); i++) {
                Blog blog = blogs.get(i);
                ArrayList<TranslationItem> blogItems = new ArrayList<>();

                // Empty fields create no item. Index i links each item back to its blog; for
                // example, a blog at position 2 with a title and content adds keyName and keyDesc
                // items with index 2.
                if (!TextUtils.isEmpty(blog.title)) {
                    TranslationItem item = new TranslationItem();

                    item.index = i;
                    item.key = "keyName";
                    item.type = "blog";
                    item.value = blog.title;

                    blogItems.add(item);
                }

                if (!TextUtils.isEmpty(blog.content)) {
                    TranslationItem item = new TranslationItem();

                    item.index = i;
                    item.key = "keyDesc";
                    item.type = "blog";
                    item.value = blog.content;

                    blogItems.add(item);
                }

                items.addAll(blogItems);
            }

            TranslationApi.translateWithWeglot(TranslationApi.getWeglotUrl(), items, new BlogUpdateCallback(items, blogs, callback));
        } else {
            callback.onResult(false);
        }
    }

    public static void translateProducts(List<CatalogItem> products, CompletionCallback callback) {
        if (AppPlugin.isLangshopEnabled()) {
            // Products are not translated through LangShop either.
            callback.onResult(false);
        } else if (AppPlugin.isWeglotEnabled()) {
            ArrayList<TranslationItem> items = new ArrayList<>();

            for (int i = 0; i < products.size(); i++) {
                // Each product's items carry its list position i, so the translations can be
                // written back to the right product.
                items.addAll(TranslationApi.buildProductItems(products.get(i), i));
            }

            TranslationApi.translateWithWeglot(TranslationApi.getWeglotUrl(), items, new ProductMergeCallback(items, products, callback));
        } else {
            callback.onResult(false);
        }
    }

    /**
     * A single page always uses index 0; a page with an empty title and content sends an empty
     * item list.
     */
    public static void translatePage(Page page, CompletionCallback callback) {
        if (AppPlugin.isLangshopEnabled()) {
            callback.onResult(false);

        } else if (AppPlugin.isWeglotEnabled()) {
            ArrayList<TranslationItem> items = new ArrayList<>();

            // Add translation items
            if (!TextUtils.isEmpty(page.getTitle())) {
                TranslationItem item = new TranslationItem();

                item.index = 0;
                item.key = "keyName";
                item.type = "page";
                item.value = page.getTitle();

                items.add(item);
            }

            if (!TextUtils.isEmpty(page.getContent())) {
                TranslationItem item = new TranslationItem();

                item.index = 0;
                item.key = "keyDesc";
                item.type = "page";
                item.value = page.getContent();

                items.add(item);
            }

            TranslationApi.translateWithWeglot(TranslationApi.getWeglotUrl(), items, new PageUpdateCallback(items, page, callback));
        } else {
            callback.onResult(false);
        }
    }
}
