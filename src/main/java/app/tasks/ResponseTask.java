/*
 * One Runnable for three follow-ups, picked by kind. Kind 0 unpacks the Shopify blog response,
 * turns each article edge into a Blog, saves the list through RealmQueries.fetchBlogsAsync, and
 * only then calls back with the saved list, the last edge's cursor and the value read from the
 * page info. Kind 1 loads a product thumbnail into a ShareImageTarget, and kind 2 only dismisses a
 * dialog. Fields a kind does not use are set to null.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.callbacks.RealmQueries;
import app.callbacks.ShareImageTarget;
import app.graphql.ErrorReporter;
import app.graphql.CompletionCallback;
import app.model.Blog;
import app.model.CatalogItem;
import app.model.Shipping;
import app.model.Tag2;

import imageloader.ImageLoader;
import io.realm.RealmList;

/**
 * Runs on the main thread with the answer of a blog's articles page (BlogQuery kind 1): the
 * articles are saved as Blog rows, and the callback gets them with the page's last cursor and
 * whether more pages follow. Kind 1 shares a product with its link. Kind 2 closes the shipping
 * dialog whose request has answered.
 */
public final class ResponseTask implements Runnable {
    /** 0: blog articles page; 1: share a product (OneLinkResponseListener); 2: a shipping dialog answered. */
    public final int kind;
    /**
     * Set only by the kind 0 constructor, together with callback and request.
     */
    public final n9.b_2 result;
    public final CompletionCallback callback;
    public final com.shopify.buy3.b_2.ba_2 request;
    /**
     * link, item and context serve kind 1 only; dialog serves kind 2 only.
     */
    public final String link;
    public final CatalogItem item;
    public final Context context;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ResponseTask(n9.b_2 result, CompletionCallback callback, com.shopify.buy3.b_2.ba_2 request) {
        this.kind = 0;
        this.result = result;
        this.callback = callback;
        this.request = request;
        this.link = null;
        this.item = null;
        this.context = null;
        this.dialog = null;
    }

    /** Kind 1: the product's OneLink arrived; its thumbnail is loaded and shared with the link. */
    public ResponseTask(String link, CatalogItem item, Context context) {
        this.kind = 1;
        this.link = link;
        this.item = item;
        this.context = context;
        this.result = null;
        this.callback = null;
        this.request = null;
        this.dialog = null;
    }

    /** Kind 2: DialogResultListener's answer; the dialog it was waiting on is closed. */
    public ResponseTask(app.callback2.DialogResultListener listener, Object[] args, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 2;
        this.dialog = dialog;
        this.result = null;
        this.callback = null;
        this.request = null;
        this.link = null;
        this.item = null;
        this.context = null;
    }

    @Override
    public void run() {
        // Kinds 2 and 1 return early; everything after them is the kind 0 path.
        if (kind == 2) {
            dialog.dismiss();
            return;
        }
        if (kind == 1) {
            ImageLoader.with(context).load(item.getThumbnailIfValid()).into(new ShareImageTarget(item, link, context));
            return;
        }
        q9.a_2 blog = null;
        // A blog is read only from an n9.b_2.b_3 result whose a.b is non-null; any other result
        // falls to the failure branch below.
        if (result instanceof n9.b_2.b_3 && ((n9.b_2.b_3) result).a.b != null) {
            blog = (q9.a_2) ((com.shopify.buy3.b_2.aa_2) ((n9.b_2.b_3) result).a.b).q();
        }
        // On failure the callback gets false and nothing is saved.
        if (blog == null || blog.e("articles") == null) {
            ErrorReporter.report(request, result, "Shopify", "getBlogArticles", null);
            callback.onResult(false);
            return;
        }
        q9.a_2 articles = (q9.a_2) blog.e("articles");
        List edges = (List) articles.e("edges");
        RealmList<Blog> items = new RealmList<>();
        String cursor = null;
        // cursor is overwritten on each edge, so after the loop it holds the last edge's; with no
        // edges it stays null and items stays empty.
        for (Object edge : edges) {
            items.add(toBlog((com.shopify.buy3.b_2.f_2) ((q9.a_2) edge).e("node")));
            cursor = (String) ((q9.a_2) edge).e("cursor");
        }
        Boolean hasNextPage = ((com.shopify.buy3.b_2.q8_2) articles.e("pageInfo")).n();
        // Copied into a final local because cursor is reassigned in the loop, and the lambda below
        // can only capture effectively final variables.
        String lastCursor = cursor;
        io.realm.m0_2.a0();
        RealmQueries.fetchBlogsAsync(items, (success, args) -> {
            RealmList saved = new RealmList();
            // A List handed back by a successful save is sent; otherwise the unsaved items built
            // here are sent, and the callback still gets true.
            saved.addAll(success && args != null && args.length > 0 && args[0] instanceof List ? (List) args[0] : items);
            callback.onResult(true, saved, lastCursor, hasNextPage);
        });
    }

    /** One article as the app's Blog row, read as ArticleMapper reads an article. */
    private static Blog toBlog(com.shopify.buy3.b_2.f_2 article) {
        Blog blog = new Blog();
        blog.id = article.getId().a;
        // authorName is set only when the value is non-empty, so a blank leaves it null.
        if (article.n() != null && !TextUtils.isEmpty(article.n().n())) {
            blog.authorName = article.n().n();
        }
        blog.title = article.s();
        blog.url = article.o();
        blog.content = article.q();
        if (article.p() != null) {
            Shipping author = new Shipping();
            author.shippingId = article.p().getId().a;
            author.email = article.p().n();
            blog.author = author;
        }
        // tags stays unset when article.r() is null; otherwise each string becomes one Tag2 row,
        // in order, duplicates included.
        if (article.r() != null) {
            RealmList<Tag2> tags = new RealmList<>();
            for (String tag : article.r()) {
                Tag2 item = new Tag2();
                item.tagName = tag;
                tags.add(item);
            }
            blog.tags = tags;
        }
        return blog;
    }
}
