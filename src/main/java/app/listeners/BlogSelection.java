/*
 * Appends one field selection to a blog query builder and chooses it by kind. Any kind other than
 * 2 writes the articles page. value is either the article's handle or the paging cursor, and it is
 * written through q9.g_2.a.
 */
package app.listeners;

import com.belrito.base.util.TextUtil;

/**
 * Writes a blog's selection. Kind 2 asks one article by its handle (articleByHandle); kind 5 asks
 * the blog's title and one page of its articles, after the given cursor (null for the first page).
 */
public final class BlogSelection {
    /** The fields of an article, as ArticleMapper and the articles page read them. */
    public static final String ARTICLE_FIELDS = "id,handle,title,contentHtml,excerpt,onlineStoreUrl,tags,publishedAt,"
            + "image{url},authorV2{name},blog{id,title}";

    public final String value;
    public final int kind;

    public BlogSelection(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public void write(com.shopify.buy3.b_2.x_2 blog) {
        // Returns right after the article so the title and the articles page are not added as
        // well.
        if (kind == 2) {
            blog.b("articleByHandle");
            blog.a.append("(handle:");
            q9.g_2.a(blog.a, value);
            blog.a.append("){").append(ARTICLE_FIELDS).append('}');
            return;
        }
        blog.b("title");
        blog.b("articles");
        blog.a.append("(first:").append(TextUtil.getPageSize());
        // A null cursor leaves out after, so the first page is requested. For example, cursor
        // "abc" adds ",after:" and then the value as written by q9.g_2.a.
        if (value != null) {
            blog.a.append(",after:");
            q9.g_2.a(blog.a, value);
        }
        // hasNextPage and each edge's cursor let the caller request the next page with a new
        // BlogSelection.
        blog.a.append("){pageInfo{hasNextPage},edges{cursor,node{").append(ARTICLE_FIELDS).append("}}}");
    }
}
