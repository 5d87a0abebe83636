/*
 * Builds an app Blog from a storefront article response, or reads a checkout's "ready" flag,
 * depending on kind. For kind 0 the article's id, author name, title, url, content, author and
 * tags are copied into a new Blog. The Blog is put in a one-element list and handed to
 * RealmQueries.fetchBlogsAsync, and a ResultForwarder carries the outcome back to the
 * StorefrontCallback. Every other path of that branch ends in callback.onResult(false).
 */
package app.graphql;

import android.text.TextUtils;

import java.util.Iterator;

import app.callbacks.RealmQueries;
import app.callbacks2.ResultForwarder;
import app.model.Blog;
import app.model.Shipping;
import app.model.Tag2;
import com.shopify.buy3.b_2.aa_2;
import com.shopify.buy3.b_2.f_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import n9.b_2;

public final class ArticleMapper implements Function1 {
    public final StorefrontCallback callback;
    /**
     * Picks the branch in invoke: 0 maps an article response, and any other value reads the
     * "ready" value.
     */
    public final int kind;

    public ArticleMapper(StorefrontCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                b_2 response = (b_2) arg;
                // A response that is not a b_2.b_3, or whose data or n() is null, ends in
                // onResult(false) with no error report.
                if (response instanceof b_2.b_3) {
                    q9.a_2 data = ((b_2.b_3) response).a.b;
                    if (data != null && ((aa_2) data).n() != null) {
                        f_2 article = (f_2) (
                                (aa_2) ((b_2.b_3) response).a.b
                        ).n().e("articleByHandle");
                        Blog blog;
                        if (article == null) {
                            blog = null;
                        } else {
                            blog = new Blog();
                            blog.id = article.getId().a;
                            // Each string is copied only when TextUtils.isEmpty is false, and that
                            // check also treats null as empty. A blank title, url or content
                            // therefore leaves the Blog field at its default.
                            if (article.n() != null &&
                                    !TextUtils.isEmpty(article.n().n())
                            ) {
                                blog.authorName = article.n().n();
                            }

                            if (!TextUtils.isEmpty(article.s())) {
                                blog.title = article.s();
                            }

                            if (!TextUtils.isEmpty(article.o())) {
                                blog.url = article.o();
                            }

                            if (!TextUtils.isEmpty(article.q())) {
                                blog.content = article.q();
                            }

                            // The author is stored as a Shipping holding the p() id and its n()
                            // value as email. When p() is null the author stays unset.
                            if (article.p() != null) {
                                Shipping shipping = new Shipping();
                                shipping.shippingId = article.p().getId().a;
                                shipping.email = article.p().n();
                                blog.author = shipping;
                            }

                            // Each tag string becomes its own Tag2, kept in order and with
                            // duplicates. For example, tags "sale","new" give two Tag2 entries,
                            // "sale" then "new". An empty r() still assigns an empty list rather
                            // than leaving tags null.
                            if (article.r() != null) {
                                io.realm.w0_2<Tag2> tags = new io.realm.w0_2<>();
                                Iterator iterator_tag = article.r().iterator();

                                while (iterator_tag.hasNext()) {
                                    String tag = (String) iterator_tag.next();
                                    Tag2 tagItem = new Tag2();
                                    tagItem.tagName = tag;
                                    tags.add(tagItem);
                                }

                                blog.tags = tags;
                            }
                        }

                        // blog is null only when article was null, so a missing article is
                        // reported as failure.
                        if (blog == null) {
                            callback.onResult(false);
                            return Unit.INSTANCE;
                        } else {
                            // The single blog is wrapped in a list for fetchBlogsAsync.
                            // ResultForwarder receives the blog as well.
                            io.realm.w0_2 blogs = new io.realm.w0_2();
                            blogs.add(blog);
                            io.realm.m0_2.a0();
                            RealmQueries.fetchBlogsAsync(blogs, new ResultForwarder(callback, blog));
                            return Unit.INSTANCE;
                        }
                    } else {
                        callback.onResult(false);
                        return Unit.INSTANCE;
                    }
                } else {
                    callback.onResult(false);
                    return Unit.INSTANCE;
                }
            }
            default: {
                b_2 response = (b_2) arg;
                Boolean notReady;
                try {
                    // Returns the negation of the "ready" value, so the caller gets true while the
                    // checkout is not ready. Any exception during the casts or lookups makes the
                    // StorefrontCallback receive false, and the method then returns false.
                    notReady = !(Boolean)
                            (
                                (com.shopify.buy3.b_2.n1_2)
                                    ((aa_2) ((b_2.b_3) response).a.b).q()
                            )
                            .o().e("ready");
                } catch (Exception e) {
                    callback.onResult(false);
                    notReady = false;
                }
                return notReady;
            }
        }
    }
}
